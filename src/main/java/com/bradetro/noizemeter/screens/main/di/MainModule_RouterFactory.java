/*
 * Produces a MainRouter by fetching the activity from its provider and passing it to
 * MainModule.router. In DaggerMainComponent that provider returns the builder's activity, so the
 * router is tied to that one screen instance.
 */
package com.bradetro.noizemeter.screens.main.di;

import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.main.router.MainRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_RouterFactory implements Factory<MainRouter> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_RouterFactory(MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainRouter get() {
    // A null from MainModule.router is rejected with NullPointerException carrying this message,
    // so callers never receive a null router.
    return Preconditions.checkNotNull(module.router(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainRouter> create(
      MainModule module, Provider<MainActivity> activityProvider) {
    return new MainModule_RouterFactory(module, activityProvider);
  }
}
