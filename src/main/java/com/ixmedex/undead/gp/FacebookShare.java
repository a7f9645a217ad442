/*
 * Opens Facebook's share dialog for a link on Unity's current activity. Each share call builds a
 * new dialog and a new callback manager, replacing the previous one, so onActivityResult, fed by
 * MainActivity, dispatches only to the latest share's manager. Before the first share, results are
 * ignored because the manager is null.
 */
package com.ixmedex.undead.gp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

/**
 * Shares a link through Facebook's share dialog; Unity gets 1 when it was shared and -1 when it
 * was cancelled or failed.
 */
public class FacebookShare {

    public static final String TAG = "FacebookShare";

    private static volatile FacebookShare _instance = null;
    private CallbackManager mCallbackManager = null;

    /**
     * 初始化
     */
    public static FacebookShare getInstance() {
        if (_instance == null) {
            synchronized (FacebookShare.class) {
                if (_instance == null) {
                    _instance = new FacebookShare();
                }
            }
        }
        return _instance;
    }

    public void share(String url) {
        ShareDialog shareDialog = new ShareDialog(UnityPlayer.currentActivity);
        // Replaced on every call: a result still pending for an earlier dialog is then handed to
        // this new manager, not to the one that dialog registered with.
        mCallbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // The post id is only logged; Unity gets just the 1.
                Log.d(TAG, "onSuccess:" + result.getPostId());
                UnityUtils.onFacebookShare(1);
            }

            @Override
            public void onCancel() {
                // Cancel and error both give -1, so Unity cannot tell them apart.
                UnityUtils.onFacebookShare(-1);
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "onError:" + e.getMessage());
                UnityUtils.onFacebookShare(-1);
            }
        });
        // Uri.parse is lenient and does not reject malformed text, so any url string reaches the
        // dialog.
        shareDialog.show(new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
