/*
 * Stand-in for Google Play Billing 1.x (not served here): a product's description. Without a
 * store there is no title or price, so the title is the product id and the price is empty.
 */
package com.android.billingclient.api;

public class SkuDetails {
  private final String sku;

  SkuDetails(String sku) {
    this.sku = sku;
  }

  public String getSku() {
    return sku;
  }

  public String getTitle() {
    return sku;
  }

  public String getPrice() {
    return "";
  }

  public String getPriceCurrencyCode() {
    return "";
  }
}
