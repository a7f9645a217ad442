/*
 * Packs the results of sign-in, sign-out, social shares, ads and reviews into JSON strings and
 * sends them to the Unity object "SdkAndroidCallbackEntry" through UnitySendMessage. Sign-in and
 * sign-out have their own Unity methods, onLogin and onLogout. The other four operations all go to
 * onExec and are told apart by an "op" field.
 */
package com.ixmedex.undead.gp;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityUtils {
    static void onSignIn(String logintype, String uid, String accesstoken, String email, String displayname) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The result is sent as the string "1" here and as "3" on sign-out, while the share
            // methods send an int.
            jsonObject.put("result", "1");
            jsonObject.put("logintype", logintype);
            jsonObject.put("uid", uid);
            jsonObject.put("token", accesstoken);
            jsonObject.put("email", email);
            jsonObject.put("displayname", displayname);

            // UnitySendMessage takes the target object's name, its method name and one string
            // argument, so the JSON is sent as text.
            UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onLogin", jsonObject.toString());
        } catch (JSONException e) {
            // If building the JSON fails, the trace is printed and nothing is sent, so Unity gets
            // no callback.
            e.printStackTrace();
        }
    }

    static void onSignOut() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", "3");

            UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onLogout", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void onFacebookShare(int result) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The int becomes a JSON number, unlike the string results in the other methods.
            jsonObject.put("result", result);
            // All four onExec calls share one Unity method, so this "op" value is how the receiver
            // tells them apart.
            jsonObject.put("op", "FacebookShare");

            UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onExec", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void onTwitterShare(int result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            jsonObject.put("op", "TwitterShare");

            UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onExec", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void onGoogleAds(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            jsonObject.put("op", "GoogleAds");

            UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onExec", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void onGoogleReviews(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            jsonObject.put("op", "GoogleReviews");

            UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onExec", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
