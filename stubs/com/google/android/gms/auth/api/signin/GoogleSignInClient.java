// Stand-in for Google Sign-In's client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
  public Intent getSignInIntent() { return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"); }

  public Task<Void> signOut() {
    GoogleSignIn.lastSignedIn = null;
    return new Task<>(null, null);
  }

  public Task<GoogleSignInAccount> silentSignIn() {
    GoogleSignInAccount account = GoogleSignIn.lastSignedIn;
    return new Task<>(account, account == null ? new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED) : null);
  }
}
