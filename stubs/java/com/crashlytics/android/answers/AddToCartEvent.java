/* Stand-in for Answers' add-to-cart event (Fabric, not served here). */
package com.crashlytics.android.answers;

public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {
  public AddToCartEvent() {
    super("addToCart");
  }

  public AddToCartEvent putItemName(String itemName) {
    return put("itemName", itemName);
  }
}
