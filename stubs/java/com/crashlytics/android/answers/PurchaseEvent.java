/* Stand-in for Answers' purchase event (Fabric, not served here). */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
  public PurchaseEvent() {
    super("purchase");
  }

  public PurchaseEvent putItemName(String itemName) {
    return put("itemName", itemName);
  }

  public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
    // Answers converts this price to micros; here it goes unconverted.
    return put("itemPrice", itemPrice);
  }

  public PurchaseEvent putCurrency(Currency currency) {
    return put("currency", currency);
  }
}
