// Stand-in for the Google Mobile Ads SDK's rewarded ad: it loads, plays through and grants its reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
  private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {};

  private static void post(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) callback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
      else callback.onAdLoaded(new RewardedAd());
    });
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) { contentCallback = callback; }

  /**
   * Rewards at once here; the real ad rewards only after the user watches.
   */
  public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
    post(() -> {
      if (activity == null || activity.isFinishing()) {
        contentCallback.onAdFailedToShowFullScreenContent(new AdError("the ad cannot be shown"));
        return;
      }
      rewardListener.onUserEarnedReward(new RewardItem() {});
      contentCallback.onAdDismissedFullScreenContent();
    });
  }
}
