package com.ixmedex.undead.gp;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity's activity; every activity result is handed to every login and share helper, and each one
 * takes only its own request code.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every helper gets every result and handles only its own request; the Facebook ones
        // ignore results until first used.
        GoogleGameLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        TwitterLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
