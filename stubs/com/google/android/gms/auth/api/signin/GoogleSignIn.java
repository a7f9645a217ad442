// Stand-in for Google Sign-In: the sign-in screen's result extras with an id, as the options asked, are the account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
  /**
   * Held in memory only, unlike Google Sign-In, which keeps the account across launches.
   */
  static GoogleSignInAccount lastSignedIn;
  private static GoogleSignInOptions asked;

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    asked = options;
    return new GoogleSignInClient();
  }

  public static GoogleSignInAccount getLastSignedInAccount(Context context) { return lastSignedIn; }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data == null || data.getStringExtra("id") == null) {
      return new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
    lastSignedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
        asked.email ? data.getStringExtra("email") : null, asked.idToken ? data.getStringExtra("idToken") : null,
        asked.serverAuthCode ? data.getStringExtra("serverAuthCode") : null);
    return new Task<>(lastSignedIn, null);
  }
}
