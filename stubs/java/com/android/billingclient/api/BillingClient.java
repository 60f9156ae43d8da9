/*
 * Stand-in for Google Play Billing 1.x (not served here; there is no store to pay through). It
 * answers unpaid: setup succeeds, the user owns nothing, and a purchase flow ends cancelled
 * without a purchase. Only a test's own call (ownForTest) can put an owned purchase into it.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
  private static final int OK = 0;
  private static final int USER_CANCELED = 1;
  private static final int ITEM_ALREADY_OWNED = 7;

  private static final List<Purchase> owned = new ArrayList<>();

  private final PurchasesUpdatedListener listener;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  /** For tests only: the user owns the product from now on. */
  public static synchronized void ownForTest(String sku) {
    owned.add(new Purchase(sku));
  }

  /** For tests only: the user owns nothing again. */
  public static synchronized void clearForTest() {
    owned.clear();
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public void startConnection(BillingClientStateListener stateListener) {
    stateListener.onBillingSetupFinished(OK);
  }

  /** Every product asked for is described by its id alone; no prices are known here. */
  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> details = new ArrayList<>();
    for (String sku : params.getSkusList()) {
      details.add(new SkuDetails(sku));
    }
    responseListener.onSkuDetailsResponse(OK, details);
  }

  /** An owned product answers ITEM_ALREADY_OWNED; otherwise the flow ends cancelled, as if the user backed out. */
  public int launchBillingFlow(Activity activity, BillingFlowParams params) {
    synchronized (BillingClient.class) {
      for (Purchase purchase : owned) {
        if (purchase.getSku().equals(params.getSku())) {
          return ITEM_ALREADY_OWNED;
        }
      }
    }
    new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(USER_CANCELED, null));
    return OK;
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    synchronized (BillingClient.class) {
      return new Purchase.PurchasesResult(OK, new ArrayList<>(owned));
    }
  }

  public static final class SkuType {
    public static final String INAPP = "inapp";

    private SkuType() {}
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    private Builder() {}

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
