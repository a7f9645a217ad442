// Stand-in for the Unity engine's UnityPlayer: the current activity, and messages to the game logged under one tag.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
  public static final String TAG = "Unity";
  public static Activity currentActivity;

  public static void UnitySendMessage(String gameObject, String method, String message) {
    // Only logs, unlike Unity, which delivers the message.
    Log.i(TAG, gameObject + "." + method + " " + message);
  }
}
