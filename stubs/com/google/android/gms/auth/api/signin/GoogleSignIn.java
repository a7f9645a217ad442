// Stand-in for Google Sign-In: the sign-in screen's result extras (id, displayName, email, idToken,
// serverAuthCode) are the account; a result without an id is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
  static GoogleSignInAccount lastSignedIn;

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient();
  }

  public static GoogleSignInAccount getLastSignedInAccount(Context context) { return lastSignedIn; }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data == null || data.getStringExtra("id") == null) {
      return new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
    lastSignedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
        data.getStringExtra("email"), data.getStringExtra("idToken"), data.getStringExtra("serverAuthCode"));
    return new Task<>(lastSignedIn, null);
  }
}
