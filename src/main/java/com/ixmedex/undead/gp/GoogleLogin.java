/*
 * Signs in with a plain Google account that asks for email, id and an ID token for the web client,
 * then passes those to Unity. signIn builds the client and opens the sign-in screen. The
 * activity's result with GOOGLE_SIGN_IN has to be forwarded to onActivityResult, which reads the
 * account and calls UnityUtils.onSignIn directly, with no progress dialog or second lookup.
 * signOut and isSignedIn rely on the cached last signed-in account.
 */
package com.ixmedex.undead.gp;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

class GoogleLogin {
    private static final String TAG = "GoogleLogin";
    /**
     * Lazily created single instance, guarded by double-checked locking in getInstance.
     */
    private static volatile GoogleLogin _instance = null;

    private GoogleSignInClient mSignInClient;

    /**
     * Kept distinct from GoogleGameLogin's 9002 so each onActivityResult handles only its own
     * sign-in result.
     */
    public static final int GOOGLE_SIGN_IN = 9001; // Request code to use when launching the Google Sign In

    /**
     * 初始化
     */
    public static GoogleLogin getInstance() {
        if (_instance == null) {
            synchronized (GoogleLogin.class) {
                if (_instance == null) {
                    _instance = new GoogleLogin();
                }
            }
        }
        return _instance;
    }

    /**
     * 登录
     */
    void signIn() {
        // requestIdToken with the web client id makes the returned account carry an ID token,
        // which is what Unity receives in the token slot.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(UnityPlayer.currentActivity.getString(R.string.google_web_client_id))
                .build();
        mSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, signInOptions);

        Intent intent = mSignInClient.getSignInIntent();
        UnityPlayer.currentActivity.startActivityForResult(intent, GOOGLE_SIGN_IN);
    }

    /**
     * 退出登录
     */
    void signOut() {
        // With no cached account only Unity is notified.
        if (isSignedIn()) {
            // Signs out through a new client with the default options, so mSignInClient is not
            // needed; onSignOut is sent once the task completes, regardless of success.
            GoogleSignIn.getClient(UnityPlayer.currentActivity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut().addOnCompleteListener(UnityPlayer.currentActivity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            boolean successful = task.isSuccessful();
                            String message = UnityPlayer.currentActivity.getString(R.string.sign_out) + (successful ? " Success" : " Failed");
                            Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();
                            UnityUtils.onSignOut();
                        }
                    }
            );
        } else {
            UnityUtils.onSignOut();
        }
    }

    /**
     * Activity.OnActivityResult回调结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Throws ApiException for a failed or cancelled sign-in, which skips the toast and
                // the Unity callback below.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                String message = UnityPlayer.currentActivity.getString(R.string.you_are_signed_in, account.getDisplayName());
                Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();

                // Argument order is provider, account id, ID token, email, display name; the games
                // login fills the same slots with player id, server auth code and an empty email.
                UnityUtils.onSignIn("google", account.getId(), account.getIdToken(), account.getEmail(), account.getDisplayName());
            } catch (ApiException e) {
                // On failure only a log entry and a toast with the status-code name result; Unity
                // is not told.
                Log.w(TAG, e);
                String message = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
                Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 判断登录状态
     */
    boolean isSignedIn() {
        // Any cached account from an earlier sign-in counts, not just one made through this
        // instance.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity);
        return account != null;
    }


    void signInSilently() {
        // The silent attempt only logs its result and reports nothing to Unity.
        mSignInClient.silentSignIn().addOnCompleteListener(UnityPlayer.currentActivity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                        } else {
                            // Player will need to sign-in explicitly using via UI.
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                        }
                    }
                });
    }
}
