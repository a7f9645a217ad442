package com.ixmedex.undead.gp;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the device for Unity; "deviceid" is what Unity later sends back for an anonymous login.
 */
public class DeviceTools {

    public static String getDesc(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // If the ANDROID_ID lookup gives null, put removes the key, so "deviceid" can be
            // missing.
            jsonObject.put("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("osversion", Build.VERSION.RELEASE);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Still a JSON object, so the caller can parse it.
            return "{}";
        }
    }
}
