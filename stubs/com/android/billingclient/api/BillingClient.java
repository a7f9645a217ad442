// Stand-in for the Play Billing Library's client: it holds unconsumed purchases, and a flow ends unpaid
// unless a test's own setApprovedForTest(true) call approves it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
  public static final class BillingResponseCode {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
  }

  public static final class SkuType {
    public static final String INAPP = "inapp";
  }

  private static final List<Purchase> held = new ArrayList<>();
  private static boolean approved;
  private final PurchasesUpdatedListener listener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

  public static void setApprovedForTest(boolean approve) { approved = approve; }

  public static Builder newBuilder(Context context) { return new Builder(); }

  public static class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

    public Builder enablePendingPurchases() { return this; }

    public BillingClient build() { return new BillingClient(listener); }
  }

  private static void post(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }

  public boolean isReady() { return ready; }

  public void startConnection(BillingClientStateListener stateListener) {
    // Readiness is set before the setup callback runs, whereas the library's client becomes ready
    // only after its connection to Play is set up.
    ready = true;
    post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> details = new ArrayList<>();
    // Every requested id gets details here, so an id unknown to Play still yields a purchasable
    // product, unlike the library, which returns only products it knows.
    for (String sku : params.skus) details.add(new SkuDetails(sku));
    post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    post(() -> {
      if (!approved) {
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return;
      }
      Purchase purchase = new Purchase(params.skuDetails.getSku(), UUID.randomUUID().toString(),
          new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
      held.add(purchase);
      listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
    });
    return new BillingResult(BillingResponseCode.OK);
  }

  public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
    post(() -> {
      held.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
      responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
    });
  }

  public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
    post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(held)));
  }
}
