/*
 * Produces a HomeRouter by passing the activity from its provider to HomeModule.homeRouter, and
 * rejects a null result.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.screens.home.router.HomeRouter;
import com.bradetro.noizemeter.screens.main.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_HomeRouterFactory implements Factory<HomeRouter> {
  private final HomeModule module;

  private final Provider<MainActivity> activityProvider;

  public HomeModule_HomeRouterFactory(
      HomeModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public HomeRouter get() {
    // The activity is resolved on every call, and the module is called again each time; caching
    // comes only from an outer wrapper.
    return Preconditions.checkNotNull(
        module.homeRouter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeRouter> create(
      HomeModule module, Provider<MainActivity> activityProvider) {
    return new HomeModule_HomeRouterFactory(module, activityProvider);
  }
}
