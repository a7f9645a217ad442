// Stand-in for the Facebook SDK's share dialog: a result with a post_id extra is a post, else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
  static final int REQUEST_CODE = 64207;
  private final Activity activity;

  public ShareDialog(Activity activity) { this.activity = activity; }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
      if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("post_id")) {
        callback.onSuccess(new Sharer.Result(data.getStringExtra("post_id")));
      } else {
        callback.onCancel();
      }
    });
  }

  public void show(ShareLinkContent content) {
    activity.startActivityForResult(new Intent("com.facebook.share.SHARE")
        .putExtra("url", content.getContentUrl().toString()), REQUEST_CODE);
  }
}
