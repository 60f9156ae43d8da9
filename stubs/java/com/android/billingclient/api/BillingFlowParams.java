/* Stand-in for Google Play Billing 1.x (not served here): the product a purchase flow is for. */
package com.android.billingclient.api;

public class BillingFlowParams {
  private String sku;

  private BillingFlowParams() {}

  public static Builder newBuilder() {
    return new Builder();
  }

  String getSku() {
    return sku;
  }

  public static class Builder {
    private final BillingFlowParams params = new BillingFlowParams();

    public Builder setSku(String sku) {
      params.sku = sku;
      return this;
    }

    public Builder setType(String type) {
      return this;
    }

    public BillingFlowParams build() {
      return params;
    }
  }
}
