/*
 * Stand-in for FancyShowCaseView's FocusShape (not served here): the outline drawn around the view.
 */
package me.toptas.fancyshowcase;

public enum FocusShape {
  CIRCLE,
  ROUNDED_RECTANGLE
}
