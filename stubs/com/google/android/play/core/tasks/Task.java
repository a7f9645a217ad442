// Stand-in for Play Core's Task: an ended result or failure whose listeners run on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> extends com.google.android.gms.tasks.Task<T> {
  public Task(T result, Exception exception) { super(result, exception); }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    return this;
  }
}
