/*
 * Stand-in for Apptentive (the feedback service, not served here): the message center is always
 * available, and showing it writes the request to the log under the tag "Apptentive".
 */
package com.apptentive.android.sdk;

import android.content.Context;
import android.util.Log;

public class Apptentive {
  public interface BooleanCallback {
    void onFinish(boolean success);
  }

  public static void canShowMessageCenter(BooleanCallback callback) {
    callback.onFinish(true);
  }

  public static void showMessageCenter(Context context) {
    Log.i("Apptentive", "Message center shown from " + context.getClass().getSimpleName());
  }
}
