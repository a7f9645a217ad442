// Stand-in for Twitter Kit's tweet composer: shows the tweet screen, then sends the app UPLOAD_SUCCESS.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {
  public static class Builder {
    private final Context context;
    private URL url;

    public Builder(Context context) { this.context = context; }

    public Builder url(URL url) { this.url = url; return this; }

    public void show() {
      context.startActivity(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, url.toString()));
      // Broadcasts success immediately, unlike Twitter Kit, which does so only after posting.
      context.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")
          .setPackage(context.getPackageName())
          .putExtra("EXTRA_TWEET_ID", System.currentTimeMillis()));
    }
  }
}
