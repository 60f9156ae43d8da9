/*
 * Stand-in for Play services' Task, for the Firebase Remote Config stand-in: a task that is already
 * complete when it is handed out, so a listener runs at once.
 */
package com.google.android.gms.tasks;

public class Task<T> {
  private final T result;

  public Task(T result) {
    this.result = result;
  }

  public boolean isSuccessful() {
    return true;
  }

  public T getResult() {
    return result;
  }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    listener.onComplete(this);
    return this;
  }
}
