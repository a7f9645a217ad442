// Stand-in for Twitter Kit's auth client: a sign-in screen result with a user_id extra is the session, else a failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
  private Callback<TwitterSession> callback;

  public void authorize(Activity activity, Callback<TwitterSession> callback) {
    this.callback = callback;
    activity.startActivityForResult(new Intent("com.twitter.sdk.android.core.identity.AUTHORIZE"),
        TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || callback == null) return;
    if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("user_id") == null) {
      callback.failure(new TwitterException("Authorize failed."));
      return;
    }
    TwitterSession session = new TwitterSession(
        new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret")),
        Long.parseLong(data.getStringExtra("user_id")), data.getStringExtra("user_name"), data.getExtras());
    TwitterCore.getInstance().getSessionManager().setActiveSession(session);
    callback.success(new Result<>(session));
  }
}
