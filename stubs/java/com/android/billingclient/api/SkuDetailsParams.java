/* Stand-in for Google Play Billing 1.x (not served here): which products a query asks about. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
  private List<String> skus = new ArrayList<>();

  private SkuDetailsParams() {}

  public static Builder newBuilder() {
    return new Builder();
  }

  List<String> getSkusList() {
    return skus;
  }

  public static class Builder {
    private final SkuDetailsParams params = new SkuDetailsParams();

    public Builder setSkusList(List<String> skus) {
      params.skus = new ArrayList<>(skus);
      return this;
    }

    public Builder setType(String type) {
      return this;
    }

    public SkuDetailsParams build() {
      return params;
    }
  }
}
