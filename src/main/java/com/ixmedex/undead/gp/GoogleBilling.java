/*
 * pay and queryPurchases both go through connect, which builds the single client on first use and
 * runs their work once the client is ready. Purchases from a finished flow arrive at the client's
 * listener, and the result of queryPurchases arrives at its callback; both go to deliver. deliver
 * works on a new thread so that the blocking HTTP posts stay off the main thread. A purchase whose
 * post fails stays unconsumed, so a later queryPurchases posts it again.
 */
package com.ixmedex.undead.gp;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Google Play purchases: each one bought is posted to SdkFun.m_product_url and consumed once the
 * server answers 200. The order and ext ride on the purchase, so one found later knows them.
 */
class GoogleBilling {
    private static final String TAG = "GoogleBilling";
    private static volatile GoogleBilling _instance = null;

    private BillingClient mBillingClient;

    /**
     * 初始化
     */
    public static GoogleBilling getInstance() {
        if (_instance == null) {
            synchronized (GoogleBilling.class) {
                if (_instance == null) {
                    _instance = new GoogleBilling();
                }
            }
        }
        return _instance;
    }

    /**
     * 支付
     */
    public void pay(final String productId, final String order, final String ext) {
        // Hidden again by a failed setup, an empty product lookup, an unpaid flow, or the end of
        // deliver's loop; queryPurchases never shows it, yet deliver still hides it.
        SdkFun.showProgressDialog();
        connect(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(productId))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            // billingResult is not checked: only a null or empty list ends the payment, and
            // nothing is reported to Unity in that case.
            mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    SdkFun.hideProgressDialog();
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .setObfuscatedProfileId(order)
                        .setObfuscatedAccountId(ext)
                        .build();
                mBillingClient.launchBillingFlow(UnityPlayer.currentActivity, flowParams);
            });
        });
    }

    /**
     * 补单
     */
    public void queryPurchases() {
        // Hands every owned in-app purchase, whatever its state, to deliver, which skips those not
        // PURCHASED.
        connect(() -> mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (billingResult, purchases) -> deliver(purchases)));
    }

    /**
     * Connects the client once; the work runs when it is ready.
     */
    private void connect(final Runnable work) {
        // Built once and reused; its listener outlives the pay call that created it, so purchase
        // updates from any later flow also go to deliver.
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(UnityPlayer.currentActivity)
                    .setListener((billingResult, purchases) -> {
                        // A cancelled or failed flow, or an OK with a null list, only hides the
                        // dialog.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            deliver(purchases);
                        } else {
                            SdkFun.hideProgressDialog();
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        // When the client is already connected, the work runs at once on the caller's thread.
        if (mBillingClient.isReady()) {
            work.run();
            return;
        }
        // A failed setup drops the work. A disconnect is not handled here; the next pay or
        // queryPurchases calls startConnection again when isReady reports false.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    work.run();
                } else {
                    Log.w(TAG, "onBillingSetupFinished:" + billingResult.getResponseCode());
                    SdkFun.hideProgressDialog();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Runs off the main thread; the dialog is hidden once every purchase was tried.
     */
    private void deliver(final List<Purchase> purchases) {
        // notifyServer blocks on network I/O, so the loop runs on its own thread, and consumeAsync
        // and hideProgressDialog are called from that thread.
        new Thread(() -> {
            for (Purchase purchase : purchases) {
                // Pending purchases are never posted, and consumption follows only a true result.
                // Example: a post answered 500 returns false, the purchase stays owned, and
                // queryPurchases later sends it again.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && notifyServer(purchase)) {
                    mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            (billingResult, purchaseToken) -> Log.d(TAG, "onConsumeResponse:" + billingResult.getResponseCode()));
                }
            }
            SdkFun.hideProgressDialog();
        }).start();
    }

    private boolean notifyServer(Purchase purchase) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the first sku of the purchase is sent.
            jsonObject.put("product_id", purchase.getSkus().get(0));
            jsonObject.put("product_order", purchase.getAccountIdentifiers().getObfuscatedProfileId());
            jsonObject.put("product_ext", purchase.getAccountIdentifiers().getObfuscatedAccountId());
            jsonObject.put("purchase_token", purchase.getPurchaseToken());
            // Reads the url as it is when this purchase is reached; a null or malformed value
            // makes the URL constructor throw, which leads to the catch and a false result.
            HttpURLConnection connection = (HttpURLConnection) new URL(SdkFun.m_product_url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
            outputStream.close();
            // Only 200 counts as delivered; any other status, such as 201 or 204, leaves the
            // purchase unconsumed.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
            // JSON, network and I/O errors all count as not delivered.
            return false;
        }
    }
}
