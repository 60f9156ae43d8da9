/* Stand-in for Crashlytics (Fabric, not served here): it writes what it is given to the log. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
  public static void log(String message) {
    Log.i("Crashlytics", message);
  }
}
