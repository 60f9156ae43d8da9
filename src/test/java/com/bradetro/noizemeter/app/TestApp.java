package com.bradetro.noizemeter.app;

import io.paperdb.Paper;

/**
 * Robolectric's application for every test (found by its name). Paper keeps its books, and the
 * folder they were opened in, in static fields across tests: each test starts as a fresh install.
 */
public class TestApp extends App {
  @Override
  public void onCreate() {
    Paper.init(this);
    Paper.book().destroy();
    super.onCreate();
  }
}
