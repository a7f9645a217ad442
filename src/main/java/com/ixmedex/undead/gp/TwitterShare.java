/*
 * Opens the Twitter tweet composer prefilled with a given link, through a lazily created single
 * instance.
 */
package com.ixmedex.undead.gp;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;

public class TwitterShare {

    public static final String TAG = "TwitterShare";

    private static volatile TwitterShare _instance = null;

    /**
     * 初始化
     */
    public static TwitterShare getInstance() {
        if (_instance == null) {
            synchronized (TwitterShare.class) {
                if (_instance == null) {
                    _instance = new TwitterShare();
                }
            }
        }
        return _instance;
    }

    public void share(String url){
        try  {
            new TweetComposer.Builder(UnityPlayer.currentActivity)
                    .url(new URL(url))
                    .show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
