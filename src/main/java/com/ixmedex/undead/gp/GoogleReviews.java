/*
 * Runs the Play in-app review flow for the game. create makes a ReviewManager and requests a
 * ReviewInfo; only when that request succeeds does its callback store the info and call launch.
 * launch shows the review flow and tells Unity through onGoogleReviews once the flow ends.
 */
package com.ixmedex.undead.gp;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.unity3d.player.UnityPlayer;

class GoogleReviews {
    private static final String TAG = "GoogleReviews";
    private static volatile GoogleReviews _instance = null;

    private ReviewManager mReviewManager;
    /**
     * Set only in create's success callback, and launch passes it to launchReviewFlow, so launch
     * is reached from that callback.
     */
    private ReviewInfo mReviewInfo;

    /**
     * 初始化
     */
    public static GoogleReviews getInstance() {
        if (_instance == null) {
            synchronized (GoogleReviews.class) {
                if (_instance == null) {
                    _instance = new GoogleReviews();
                }
            }
        }
        return _instance;
    }

    public void create() {
        mReviewManager = ReviewManagerFactory.create(UnityPlayer.currentActivity);

        Task<ReviewInfo> request = mReviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                // A failed request is dropped silently: launch is not called and Unity gets no
                // onGoogleReviews message.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    Log.d(TAG, "create successful");
                    mReviewInfo = task.getResult();
                    launch();
                }
            }
        });
    }

    public void launch() {
        Task<Void> flow = mReviewManager.launchReviewFlow(UnityPlayer.currentActivity, mReviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d(TAG, "launch onComplete");
                // The same "complete" message is sent on every outcome, since task success is not
                // checked.
                UnityUtils.onGoogleReviews("complete"); //The flow has finished.
            }
        });
    }
}
