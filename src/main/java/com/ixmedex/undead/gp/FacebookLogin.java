/*
 * Starts a Facebook login on Unity's current activity and turns the outcome into a Unity sign-in
 * or a toast. The first signIn creates the callback manager and registers the one login callback
 * with LoginManager; later calls reuse both and only launch the login again. Until signIn has run,
 * onActivityResult drops every result because the manager is still null. Success reports the user
 * id, access token and profile name; cancel and error show a toast and send Unity nothing.
 */
package com.ixmedex.undead.gp;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;

/**
 * Facebook login; results come back through onActivityResult, which hands them to the SDK's
 * callback manager, and are reported to Unity via UnityUtils.
 */
public class FacebookLogin {

    public static final String TAG = "FacebookLogin";

    private static volatile FacebookLogin _instance = null;
    /**
     * Created on the first signIn and then kept, so the callback is registered with LoginManager
     * only once per process.
     */
    private CallbackManager mCallbackManager = null;

    /**
     * 初始化
     */
    public static FacebookLogin getInstance() {
        if (_instance == null) {
            synchronized (FacebookLogin.class) {
                if (_instance == null) {
                    _instance = new FacebookLogin();
                }
            }
        }
        return _instance;
    }

    public void signIn() {
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    Profile profile = Profile.getCurrentProfile();
                    // A missing current profile gives an empty display name rather than a null.
                    String name = profile != null ? profile.getName() : "";
                    // The login gives no email, so that slot is empty as in the Twitter login.
                    UnityUtils.onSignIn("facebook", accessToken.getUserId(), accessToken.getToken(), "", name);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(UnityPlayer.currentActivity, "facebook login cancel", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(FacebookException e) {
                    Log.e(TAG, "onError:" + e.getMessage());
                    Toast.makeText(UnityPlayer.currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        // Runs on every call, including the first, after registration; the outcome reaches the
        // callback only when onActivityResult feeds the manager.
        LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, Collections.singletonList("public_profile"));
    }

    /**
     * Logs out of the SDK and tells Unity without checking whether a Facebook login ever happened.
     */
    void signOut() {
        LoginManager.getInstance().logOut();
        UnityUtils.onSignOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
