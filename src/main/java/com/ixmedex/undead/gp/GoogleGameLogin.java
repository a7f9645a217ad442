/*
 * Signs the player into Google Play Games and reports the result to Unity. signIn builds a games
 * sign-in client that also asks for a server auth code, then opens the sign-in screen. The host
 * activity must forward its result to onActivityResult, which reads the account, looks up the
 * current Play Games player and passes the player id, auth code and display name to
 * UnityUtils.onSignIn. A progress dialog is shown while that lookup runs and is hidden on every
 * outcome. signOut and isSignedIn work from the cached last signed-in account rather than the
 * stored client.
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
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

class GoogleGameLogin {
    private static final String TAG = "GoogleGameLogin";
    /**
     * Single shared instance created lazily by getInstance; volatile so a thread that sees it
     * non-null also sees it fully built.
     */
    private static volatile GoogleGameLogin _instance = null;

    private GoogleSignInClient mSignInClient;
    /**
     * Account from the last successful sign-in result, kept in a field so the asynchronous player
     * callback can read its server auth code.
     */
    private GoogleSignInAccount mSignInAccount;

    /**
     * Differs from the 9001 used by GoogleLogin, so each class's onActivityResult picks out only
     * its own sign-in result.
     */
    public static final int GOOGLEGAME_SIGN_IN = 9002; // Request code to use when launching the Google Sign In

    /**
     * 初始化
     */
    public static GoogleGameLogin getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check under the lock stops two racing threads from each creating one.
        if (_instance == null) {
            synchronized (GoogleGameLogin.class) {
                if (_instance == null) {
                    _instance = new GoogleGameLogin();
                }
            }
        }
        return _instance;
    }

    /**
     * 登录
     */
    void signIn() {
        // The server auth code request tied to the web client id makes the returned account carry
        // the code that onActivityResult later sends to Unity.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestServerAuthCode(UnityPlayer.currentActivity.getString(R.string.google_web_client_id))
                        .build(); //请求授权码，将使用Web_client_id
        // The client is only created here, so signInSilently needs signIn to have run first.
        mSignInClient = GoogleSignIn.getClient(
                UnityPlayer.currentActivity, signInOptions);

        Intent intent = mSignInClient.getSignInIntent();
        // The outcome arrives later in the activity's onActivityResult with GOOGLEGAME_SIGN_IN,
        // which has to be routed to this class.
        UnityPlayer.currentActivity.startActivityForResult(intent, GOOGLEGAME_SIGN_IN);
    }

    /**
     * 退出登录
     */
    void signOut() {
        // With no cached account there is nothing to revoke, so Unity is told of sign-out at once.
        if (isSignedIn()) {
            // A fresh client with the default games options is used, so sign-out does not depend
            // on mSignInClient; Unity is notified only after the task finishes, whether it
            // succeeded or failed.
            GoogleSignIn.getClient(UnityPlayer.currentActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut().addOnCompleteListener(UnityPlayer.currentActivity,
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
        // Results with any other request code are ignored.
        if (requestCode == GOOGLEGAME_SIGN_IN) {
            // Every path below (player found, player lookup failed, sign-in failed) hides this
            // dialog again.
            SdkFun.showProgressDialog();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Throws ApiException when sign-in failed or was cancelled, jumping to the catch
                // block; the outcome is read from data, not from resultCode.
                mSignInAccount = task.getResult(ApiException.class);

                // The player is looked up with the account just returned, because the Play Games
                // player id is what Unity receives as the user id.
                PlayersClient playersClient = Games.getPlayersClient(
                        UnityPlayer.currentActivity, mSignInAccount);
                Task<Player> playerTask = playersClient.getCurrentPlayer();
                playerTask.addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        if (task.isSuccessful()) {
                            String playerId = task.getResult().getPlayerId();
                            String displayName = task.getResult().getDisplayName();
                            String serverAuthCode = mSignInAccount.getServerAuthCode();

                            String message = UnityPlayer.currentActivity.getString(R.string.you_are_signed_in, displayName);
                            Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();

                            // The empty string fills the email slot, since these options never
                            // request an email.
                            UnityUtils.onSignIn("google", playerId, serverAuthCode, "", displayName);
                        } else {
                            // A failed player lookup ends in a log entry and a toast only; Unity
                            // gets no sign-in callback.
                            Exception e = task.getException();
                            Log.w(TAG, e);

                            Toast.makeText(UnityPlayer.currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        SdkFun.hideProgressDialog();
                    }
                });
            } catch (ApiException e) {
                Log.w(TAG, e);
                // The numeric status code is turned into its status-code name for the toast; Unity
                // is not notified of this failure.
                String message = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
                Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();
                SdkFun.hideProgressDialog();
            }
        }
    }

    /**
     * 判断登录状态
     */
    boolean isSignedIn() {
        // A non-null cached account from any earlier sign-in counts as signed in.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity);
        return account != null;
    }


    void signInSilently() {
        // Success and failure are only logged; neither mSignInAccount nor Unity is updated.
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
