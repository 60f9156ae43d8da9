/* Stand-in for Play services' task listener, for the Firebase Remote Config stand-in. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
  void onComplete(Task<T> task);
}
