// Stand-in for Play Core's review manager factory: a requested review flow completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {
  public static ReviewManager create(Context context) {
    return new ReviewManager() {
      @Override
      public Task<ReviewInfo> requestReviewFlow() { return new Task<>(new ReviewInfo(), null); }

      @Override
      public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, reviewInfo == null ? new IllegalArgumentException("no ReviewInfo") : null);
      }
    };
  }
}
