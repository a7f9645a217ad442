// Stand-in for the Play Billing Library's ids that a purchase flow attached to its purchase.
package com.android.billingclient.api;

public class AccountIdentifiers {
  private final String obfuscatedAccountId, obfuscatedProfileId;

  AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
    this.obfuscatedAccountId = obfuscatedAccountId;
    this.obfuscatedProfileId = obfuscatedProfileId;
  }

  public String getObfuscatedAccountId() { return obfuscatedAccountId; }

  public String getObfuscatedProfileId() { return obfuscatedProfileId; }
}
