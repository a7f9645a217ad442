// Stand-in for the Play Billing Library's purchase: the store only holds bought ones.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
  public static final class PurchaseState {
    public static final int PURCHASED = 1;
  }

  private final String sku, purchaseToken;
  private final AccountIdentifiers accountIdentifiers;

  Purchase(String sku, String purchaseToken, AccountIdentifiers accountIdentifiers) {
    this.sku = sku;
    this.purchaseToken = purchaseToken;
    this.accountIdentifiers = accountIdentifiers;
  }

  public ArrayList<String> getSkus() { return new ArrayList<>(Collections.singletonList(sku)); }

  public String getPurchaseToken() { return purchaseToken; }

  /**
   * Always PURCHASED here; the real library can also report PENDING.
   */
  public int getPurchaseState() { return PurchaseState.PURCHASED; }

  public AccountIdentifiers getAccountIdentifiers() { return accountIdentifiers; }
}
