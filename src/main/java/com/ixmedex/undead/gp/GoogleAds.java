/*
 * Fetches a new rewarded ad on each play call, using the unit id from the app's string resources,
 * and shows it on Unity's current activity as soon as it loads, with nothing cached between calls.
 * A load failure and a show failure both report fail, while the reward listener reports success.
 * Closing the ad without earning the reward sends Unity nothing, because only the show-failure
 * callback is overridden.
 */
package com.ixmedex.undead.gp;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Loads a rewarded ad and shows it as soon as it arrives; Unity gets "success" when the player
 * earned the reward and "fail" when the ad could not load or show.
 */
class GoogleAds {
    private static final String TAG = "GoogleAds";
    private static volatile GoogleAds _instance = null;

    /**
     * 初始化
     */
    public static GoogleAds getInstance() {
        if (_instance == null) {
            synchronized (GoogleAds.class) {
                if (_instance == null) {
                    _instance = new GoogleAds();
                }
            }
        }
        return _instance;
    }

    public void play() {
        // Resolved through the current activity, which must be non-null whenever play runs.
        String adUnitId = UnityPlayer.currentActivity.getString(R.string.google_ads_unit_id);
        RewardedAd.load(UnityPlayer.currentActivity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // Registered before show, so a failure of this show call reaches this callback.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.w(TAG, "onAdFailedToShow:" + adError.getMessage());
                        UnityUtils.onGoogleAds("fail");
                    }
                });
                rewardedAd.show(UnityPlayer.currentActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Fires when the reward is earned, so Unity gets success at that moment
                        // rather than when the ad is dismissed.
                        UnityUtils.onGoogleAds("success");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.w(TAG, "onAdFailedToLoad:" + loadAdError.getMessage());
                UnityUtils.onGoogleAds("fail");
            }
        });
    }
}
