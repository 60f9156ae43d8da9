/*
 * Creates the RecordsMapRouter by giving the bound activity to the module's router() method. The
 * router is one of the two inputs to the presenter factory. The factory caches nothing, so each
 * get() calls the module again unless wrapped, as the component does.
 */
package com.bradetro.noizemeter.screens.recordsMap.di;

import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity;
import com.bradetro.noizemeter.screens.recordsMap.router.RecordsMapRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsMapModule_RouterFactory implements Factory<RecordsMapRouter> {
  private final RecordsMapModule module;

  private final Provider<RecordsMapActivity> activityProvider;

  public RecordsMapModule_RouterFactory(
      RecordsMapModule module, Provider<RecordsMapActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecordsMapRouter get() {
    // The activity provider returns the instance set on the builder, so the router is built from
    // that same activity.
    return Preconditions.checkNotNull(
        module.router(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordsMapRouter> create(
      RecordsMapModule module, Provider<RecordsMapActivity> activityProvider) {
    return new RecordsMapModule_RouterFactory(module, activityProvider);
  }
}
