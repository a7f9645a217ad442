package com.ixmedex.undead.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Unity's part for the tests and the example: MainActivity, outside screens, what Unity got. */
class UnityHost {
    final MainActivity activity;

    UnityHost() {
        // The dialog field is static, so each test starts without one.
        SdkFun.mProgressDialog = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed ANDROID_ID, so the device description has a known deviceid.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Runs after each main looper task, when set. */
    static Runnable watcher;

    /** Runs the main looper, giving background work a moment to post its part. */
    static void idle() throws InterruptedException {
        // 40 rounds of 10 ms give background threads at least 400 ms to post; slower work is
        // missed.
        for (int i = 0; i < 40; i++) {
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                // Called after each task, so a dialog shown and hidden in one idle is still seen.
                if (watcher != null) watcher.run();
            }
            Thread.sleep(10);
        }
    }

    /** The messages Unity was sent to the given method, in order. */
    static List<String> sent(String method) {
        List<String> messages = new ArrayList<>();
        // Unity's messages are read back from the log as "SdkAndroidCallbackEntry.<method>
        // <message>".
        String prefix = "SdkAndroidCallbackEntry." + method + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) messages.add(item.msg.substring(prefix.length()));
        }
        return messages;
    }

    /** Hands the screen started for a result back: OK with the JSON's fields, or cancelled for null. */
    ShadowActivity.IntentForResult answer(String json) throws Exception {
        // Takes the oldest screen started for a result; each answer needs its own.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        if (json != null) {
            JSONObject fields = new JSONObject(json);
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.putExtra(key, fields.getString(key));
            }
        }
        shadowOf(activity).receiveResult(started.intent, json == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle();
        return started;
    }
}
