// Stand-in for Google Sign-In's options; the sign-in screen's result says what it gave.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
  public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

  public static class Builder {
    public Builder(GoogleSignInOptions base) {}

    public Builder requestEmail() { return this; }

    public Builder requestId() { return this; }

    public Builder requestIdToken(String clientId) { return this; }

    public Builder requestServerAuthCode(String clientId) { return this; }

    public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
  }
}
