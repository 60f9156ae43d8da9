/*
 * Builds a HomeInteractor from a home repository, the app configuration repository and a location
 * provider, each fetched from its Provider and passed to HomeModule.interactor. A null result
 * throws a NullPointerException with a fixed message.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.data.location.LocationProvider;
import com.bradetro.noizemeter.screens.home.data.HomeRepository;
import com.bradetro.noizemeter.screens.home.domain.HomeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_InteractorFactory implements Factory<HomeInteractor> {
  private final HomeModule module;

  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<AppConfigurationRepository> configurationRepositoryProvider;

  private final Provider<LocationProvider> locationProvider;

  /**
   * Only stores references; none of the three providers is invoked until get.
   */
  public HomeModule_InteractorFactory(
      HomeModule module,
      Provider<HomeRepository> repositoryProvider,
      Provider<AppConfigurationRepository> configurationRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public HomeInteractor get() {
    // Resolution order is repository, then configuration, then location. Any of them may in turn
    // build deeper objects, such as the repository pulling both storages.
    return Preconditions.checkNotNull(
        module.interactor(
            repositoryProvider.get(),
            configurationRepositoryProvider.get(),
            locationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as the constructor, typed as Factory so callers can wrap it in a caching
   * provider.
   */
  public static Factory<HomeInteractor> create(
      HomeModule module,
      Provider<HomeRepository> repositoryProvider,
      Provider<AppConfigurationRepository> configurationRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    return new HomeModule_InteractorFactory(
        module, repositoryProvider, configurationRepositoryProvider, locationProvider);
  }
}
