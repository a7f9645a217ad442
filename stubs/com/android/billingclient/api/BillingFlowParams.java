// Stand-in for the Play Billing Library's purchase flow parameters.
package com.android.billingclient.api;

public class BillingFlowParams {
  SkuDetails skuDetails;
  String obfuscatedAccountId, obfuscatedProfileId;

  public static Builder newBuilder() { return new Builder(); }

  public static class Builder {
    private final BillingFlowParams params = new BillingFlowParams();

    public Builder setSkuDetails(SkuDetails skuDetails) { params.skuDetails = skuDetails; return this; }

    public Builder setObfuscatedAccountId(String id) { params.obfuscatedAccountId = id; return this; }

    public Builder setObfuscatedProfileId(String id) { params.obfuscatedProfileId = id; return this; }

    public BillingFlowParams build() { return params; }
  }
}
