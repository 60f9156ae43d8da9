/* Stand-in for Answers' custom event (Fabric, not served here). */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
  public CustomEvent(String name) {
    super(name);
  }
}
