// Stand-in for Twitter Kit's account service: verifyCredentials gives the active session's user.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {
  public interface Call<T> {
    void enqueue(Callback<T> callback);
  }

  public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
    return callback -> new Handler(Looper.getMainLooper()).post(() -> {
      TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
      if (session == null) {
        callback.failure(new TwitterException("No active session"));
        return;
      }
      callback.success(new Result<>(new User(session.profile.getString("name", session.getUserName()))));
    });
  }
}
