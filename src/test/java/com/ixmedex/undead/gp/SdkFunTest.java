/*
 * Exercises SdkFun's entry points other than login and payment: init, the device description, the
 * progress dialog, and the exec ops TwitterShare, FacebookShare, GoogleReviews and GoogleAds. exec
 * runs an op, drains the main looper, and returns every onExec message so far as a list string, so
 * later calls in a test include earlier answers. The expected JSON shows share results as numbers
 * and Google results as strings.
 */
package com.ixmedex.undead.gp;

import static com.ixmedex.undead.gp.UnityHost.idle;
import static com.ixmedex.undead.gp.UnityHost.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkFunTest {
    private final UnityHost host = new UnityHost();

    private String exec(String json) throws Exception {
        SdkFun.exec(json);
        idle();
        return sent("onExec").toString();
    }

    @Test
    public void initStoresNotifyUrlAndAnswersSuccessEvenWithoutIt() throws Exception {
        // The second init has no url; it must keep the stored url and still answer result 1.
        SdkFun.init("{\"product_notifyurl\":\"http://127.0.0.1/a\"}");
        SdkFun.init("{}");
        idle();
        assertEquals("http://127.0.0.1/a", SdkFun.m_product_url);
        assertEquals("[{\"result\":\"1\"}, {\"result\":\"1\"}]", sent("onInit").toString());
    }

    @Test
    public void deviceDescCarriesTheAndroidId() throws Exception {
        JSONObject desc = new JSONObject(SdkFun.getDeviceDesc());
        // UnityHost set ANDROID_ID during setup, so deviceid must equal that value.
        assertEquals(Settings.Secure.getString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID), desc.getString("deviceid"));
        assertTrue(desc.has("model") && desc.has("osversion"));
    }

    @Test
    public void progressDialogShowsAndHidesInCallOrder() throws Exception {
        // Two shows followed by one hide must leave the dialog hidden, so shows are not counted
        // against hides.
        SdkFun.showProgressDialog();
        idle();
        assertTrue(SdkFun.mProgressDialog.isShowing());
        SdkFun.showProgressDialog();
        SdkFun.hideProgressDialog();
        idle();
        assertFalse(SdkFun.mProgressDialog.isShowing());
    }

    @Test
    public void twitterShareStartsTheTweetScreenAndReportsTheUpload() throws Exception {
        // The url becomes the tweet text, and Unity gets 1 straight after exec.
        assertEquals("[{\"result\":1,\"op\":\"TwitterShare\"}]", exec("{\"op\":\"TwitterShare\",\"url\":\"https://a.b/g\"}"));
        assertEquals("https://a.b/g", shadowOf(host.activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterUploadFailureGivesMinusOne() throws Exception {
        // Sent to this package as an upload-failure broadcast with a retry intent and no share
        // before it; Unity is still expected to get -1.
        host.activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE")
                .setPackage(host.activity.getPackageName()).putExtra("EXTRA_RETRY_INTENT", new Intent()));
        idle();
        assertEquals("[{\"result\":-1,\"op\":\"TwitterShare\"}]", sent("onExec").toString());
    }

    @Test
    public void malformedTwitterUrlAndUnknownOpDoNothing() throws Exception {
        // The [] from the second exec also shows that the first sent no onExec, and the final null
        // shows that neither started a screen.
        exec("{\"op\":\"TwitterShare\",\"url\":\"not a url\"}");
        assertEquals("[]", exec("{\"op\":\"Unknown\"}"));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void facebookShareSharedThenCancelled() throws Exception {
        exec("{\"op\":\"FacebookShare\",\"url\":\"https://a.b/g\"}");
        // post_id answers the first dialog as shared, and null cancels the second, so Unity gets 1
        // then -1.
        host.answer("{\"post_id\":\"p1\"}");
        exec("{\"op\":\"FacebookShare\",\"url\":\"https://a.b/g\"}");
        host.answer(null);
        assertEquals("[{\"result\":1,\"op\":\"FacebookShare\"}, {\"result\":-1,\"op\":\"FacebookShare\"}]", sent("onExec").toString());
    }

    @Test
    public void googleReviewsAndAdsComplete() throws Exception {
        exec("{\"op\":\"GoogleReviews\"}");
        // Messages accumulate, so the second exec returns the reviews answer followed by the ads
        // answer.
        assertEquals("[{\"result\":\"complete\",\"op\":\"GoogleReviews\"}, {\"result\":\"success\",\"op\":\"GoogleAds\"}]", exec("{\"op\":\"GoogleAds\"}"));
    }
}
