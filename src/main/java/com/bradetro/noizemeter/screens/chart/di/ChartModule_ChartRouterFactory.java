/*
 * Builds a ChartRouter from the MainActivity given by a provider, calling ChartModule.chartRouter
 * on each get().
 */
package com.bradetro.noizemeter.screens.chart.di;

import com.bradetro.noizemeter.screens.chart.router.ChartRouter;
import com.bradetro.noizemeter.screens.main.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_ChartRouterFactory implements Factory<ChartRouter> {
  private final ChartModule module;

  private final Provider<MainActivity> activityProvider;

  public ChartModule_ChartRouterFactory(
      ChartModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChartRouter get() {
    // The activity is fetched only here, not in the constructor, so building the factory requests
    // no activity. A null router from the module raises NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.chartRouter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChartRouter> create(
      ChartModule module, Provider<MainActivity> activityProvider) {
    return new ChartModule_ChartRouterFactory(module, activityProvider);
  }
}
