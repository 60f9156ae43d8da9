/* Stand-in for Answers' start-checkout event (Fabric, not served here). */
package com.crashlytics.android.answers;

public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {
  public StartCheckoutEvent() {
    super("startCheckout");
  }
}
