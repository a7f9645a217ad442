// Stand-in for the Facebook SDK's login: a login screen result with a token extra is the account, else a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
  static final int REQUEST_CODE = 64206;
  private static final LoginManager instance = new LoginManager();

  public static LoginManager getInstance() { return instance; }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
      if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("token")) {
        AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id")));
        Profile.setCurrentProfile(data.hasExtra("name") ? new Profile(data.getStringExtra("name")) : null);
        callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
      } else {
        callback.onCancel();
      }
    });
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    activity.startActivityForResult(new Intent("com.facebook.login.LOGIN")
        .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
  }

  public void logOut() {
    AccessToken.setCurrentAccessToken(null);
    Profile.setCurrentProfile(null);
  }
}
