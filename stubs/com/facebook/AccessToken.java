// Stand-in for the Facebook SDK's access token.
package com.facebook;

public class AccessToken {
  /**
   * Memory only here, unlike the SDK, which persists it.
   */
  private static AccessToken current;
  private final String token, userId;

  public AccessToken(String token, String userId) {
    this.token = token;
    this.userId = userId;
  }

  public static AccessToken getCurrentAccessToken() { return current; }

  public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

  public String getToken() { return token; }

  public String getUserId() { return userId; }
}
