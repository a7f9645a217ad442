// Stand-in for Twitter Kit's session; profile keeps what else the sign-in screen gave.
package com.twitter.sdk.android.core;

import android.os.Bundle;

public class TwitterSession {
  private final TwitterAuthToken authToken;
  private final long userId;
  private final String userName;
  public final Bundle profile;

  public TwitterSession(TwitterAuthToken authToken, long userId, String userName, Bundle profile) {
    this.authToken = authToken;
    this.userId = userId;
    this.userName = userName;
    this.profile = profile;
  }

  public TwitterAuthToken getAuthToken() { return authToken; }

  public long getUserId() { return userId; }

  public String getUserName() { return userName; }
}
