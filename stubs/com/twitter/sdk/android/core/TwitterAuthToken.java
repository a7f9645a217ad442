// Stand-in for Twitter Kit's OAuth token.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
  public final String token, secret;

  public TwitterAuthToken(String token, String secret) {
    this.token = token;
    this.secret = secret;
  }
}
