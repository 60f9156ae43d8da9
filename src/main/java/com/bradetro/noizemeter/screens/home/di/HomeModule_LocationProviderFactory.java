/*
 * Produces the LocationProvider by passing the activity to HomeModule.locationProvider, and
 * rejects a null result.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.data.location.LocationProvider;
import com.bradetro.noizemeter.screens.main.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_LocationProviderFactory implements Factory<LocationProvider> {
  private final HomeModule module;

  private final Provider<MainActivity> activityProvider;

  public HomeModule_LocationProviderFactory(
      HomeModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LocationProvider get() {
    // The activity is fetched anew on each call, and the module runs again each time; this factory
    // keeps no instance.
    return Preconditions.checkNotNull(
        module.locationProvider(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationProvider> create(
      HomeModule module, Provider<MainActivity> activityProvider) {
    return new HomeModule_LocationProviderFactory(module, activityProvider);
  }
}
