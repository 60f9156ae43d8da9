/* Stand-in for Google Play Billing 1.x (not served here): connection callbacks of BillingClient. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(int responseCode);

  void onBillingServiceDisconnected();
}
