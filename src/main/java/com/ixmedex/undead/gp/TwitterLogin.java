/*
 * Signs in with Twitter and reports the account to Unity. signIn first runs init, which configures
 * the Twitter SDK with this class's key and secret and creates a TwitterAuthClient, then
 * authorizes. The activity must forward its result to onActivityResult so the client can finish.
 * On success getUserProfile fetches the user and reads the token of the active session before
 * calling UnityUtils.onSignIn; failures show a toast or a log entry and never reach Unity.
 */
package com.ixmedex.undead.gp;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.unity3d.player.UnityPlayer;

public class TwitterLogin {

    public static final String TAG = "TwitterLogin";

    public static final String TWITTER_KEY = "";
    public static final String TWITTER_SECRET = "";

    private static volatile TwitterLogin _instance = null;
    /**
     * Null until the first signIn; onActivityResult checks it so results arriving before any
     * sign-in are ignored.
     */
    private TwitterAuthClient mAuthClient = null;
    /**
     * 初始化
     */
    public static TwitterLogin getInstance() {
        if (_instance == null) {
            synchronized (TwitterLogin.class) {
                if (_instance == null) {
                    _instance = new TwitterLogin();
                }
            }
        }
        return _instance;
    }
    public void init(){
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                TWITTER_KEY,
                TWITTER_SECRET);
        TwitterConfig config = new TwitterConfig.Builder(UnityPlayer.currentActivity)
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();
        Twitter.initialize(config);
        mAuthClient=new TwitterAuthClient ();
    }
    public void signIn() {
        // init runs on every sign-in, so each attempt re-initializes the SDK and replaces
        // mAuthClient with a new client.
        init();
        mAuthClient.authorize(UnityPlayer.currentActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Log.d(TAG, "onSuccess");
                // The profile request reads the session that authorization has just made active.
                getUserProfile();
            }

            @Override
            public void failure(TwitterException e) {
                Log.e(TAG, "onFailure:"+e.getMessage());
                Toast.makeText(UnityPlayer.currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
    }
    public void getUserProfile(){
        TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(true, true, true).enqueue(new Callback<User>() {
            @Override
            public void failure(TwitterException e) {
                Log.e(TAG, "getUserProfile onFailure:"+e.getMessage());
                Toast.makeText(UnityPlayer.currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void success(Result<User> userResult) {
                try{
                    User user=userResult.data;
                    String twitterName = user.name;
                    // Names without a space have no separate first and last name
                    int spaceIndex = twitterName.lastIndexOf(" ");
                    String firstName = spaceIndex >= 0 ? twitterName.substring(0, spaceIndex) : twitterName;
                    String lastName = spaceIndex >= 0 ? twitterName.substring(spaceIndex) : "";

                    TwitterSession activeSession = TwitterCore.getInstance()
                            .getSessionManager().getActiveSession();
                    TwitterAuthToken authToken = activeSession.getAuthToken();
                    String token = authToken.token;
                    Toast.makeText(UnityPlayer.currentActivity, "welcome," + twitterName, Toast.LENGTH_LONG).show();
                    // The numeric user id becomes a string by concatenation; the OAuth token fills
                    // the token slot and email is left empty.
                    UnityUtils.onSignIn("twitter",""+activeSession.getUserId(),token,"",twitterName);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "getUserProfile onFailure:"+e.getMessage());
                }
            }
        });
    }
    void signOut() {
        // Only Unity is told; no Twitter call is made here.
        UnityUtils.onSignOut();
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only the Twitter auth request code, and only after init has created the client.
        if (mAuthClient != null && requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            mAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

}
