// Stand-in for Google Sign-In's account, as the sign-in screen gave it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
  private final String id, displayName, email, idToken, serverAuthCode;

  GoogleSignInAccount(String id, String displayName, String email, String idToken, String serverAuthCode) {
    this.id = id;
    this.displayName = displayName;
    this.email = email;
    this.idToken = idToken;
    this.serverAuthCode = serverAuthCode;
  }

  public String getId() { return id; }

  public String getDisplayName() { return displayName; }

  public String getEmail() { return email; }

  public String getIdToken() { return idToken; }

  public String getServerAuthCode() { return serverAuthCode; }
}
