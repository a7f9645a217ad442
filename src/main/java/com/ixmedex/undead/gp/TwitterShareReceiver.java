package com.ixmedex.undead.gp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Turns tweet composer broadcasts into Unity callbacks: 1 for upload success, -1 for any other
 * action.
 */
public class TwitterShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            Log.d(TwitterShare.TAG, "onSuccess");
            // success, picked the tweetId out of intent.getExtra
            long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
            // 1 reports only the upload broadcast.
            UnityUtils.onTwitterShare(1); //此处不能验证是否发布到Twitter上

        } else {
            Log.d(TwitterShare.TAG, "onError");
            // failure, getting the retry from the intent.getExtra
            Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
            // The retry intent is read but not used.
            UnityUtils.onTwitterShare(-1); //可以通过 retryIntent 尝试进行补送Twitter
        }
    }
}
