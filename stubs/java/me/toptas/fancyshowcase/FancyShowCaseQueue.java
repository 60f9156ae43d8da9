/*
 * Stand-in for FancyShowCaseView's queue (not served here): shows its hints one after another,
 * each when the one before is dismissed.
 */
package me.toptas.fancyshowcase;

import java.util.ArrayList;
import java.util.List;

public class FancyShowCaseQueue {
  private final List<FancyShowCaseView> views = new ArrayList<>();

  public FancyShowCaseQueue add(FancyShowCaseView view) {
    views.add(view);
    return this;
  }

  public void show() {
    if (views.isEmpty()) {
      return;
    }
    FancyShowCaseView next = views.remove(0);
    next.onDismiss = this::show;
    next.show();
  }
}
