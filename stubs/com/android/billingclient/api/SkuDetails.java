// Stand-in for the Play Billing Library's product details.
package com.android.billingclient.api;

public class SkuDetails {
  private final String sku;

  SkuDetails(String sku) { this.sku = sku; }

  public String getSku() { return sku; }
}
