// Stand-in for Google Sign-In's options: what the account may carry beside its id and name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
  public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

  boolean email, idToken, serverAuthCode;

  public static class Builder {
    private final GoogleSignInOptions options = new GoogleSignInOptions();

    /**
     * Ignores base here, unlike the real builder, which starts from its settings.
     */
    public Builder(GoogleSignInOptions base) {}

    public Builder requestEmail() { options.email = true; return this; }

    public Builder requestId() { return this; }

    public Builder requestIdToken(String clientId) { options.idToken = true; return this; }

    public Builder requestServerAuthCode(String clientId) { options.serverAuthCode = true; return this; }

    public GoogleSignInOptions build() { return options; }
  }
}
