/*
 * Produces a ChartInteractor from a ChartRepository and an AppConfigurationRepository through
 * ChartModule.interactor. Both providers are stored at construction and read only inside get(), so
 * neither dependency is created until an interactor is actually requested.
 */
package com.bradetro.noizemeter.screens.chart.di;

import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.screens.chart.data.ChartRepository;
import com.bradetro.noizemeter.screens.chart.domain.ChartInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_InteractorFactory implements Factory<ChartInteractor> {
  private final ChartModule module;

  private final Provider<ChartRepository> repositoryProvider;

  private final Provider<AppConfigurationRepository> appConfigurationRepositoryProvider;

  public ChartModule_InteractorFactory(
      ChartModule module,
      Provider<ChartRepository> repositoryProvider,
      Provider<AppConfigurationRepository> appConfigurationRepositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.appConfigurationRepositoryProvider = appConfigurationRepositoryProvider;
  }

  @Override
  public ChartInteractor get() {
    // The chart repository is fetched before the configuration repository, matching the module
    // parameter order. A null interactor becomes NullPointerException with the message below
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.interactor(repositoryProvider.get(), appConfigurationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as calling the constructor; the component uses this form when it chains providers.
   */
  public static Factory<ChartInteractor> create(
      ChartModule module,
      Provider<ChartRepository> repositoryProvider,
      Provider<AppConfigurationRepository> appConfigurationRepositoryProvider) {
    return new ChartModule_InteractorFactory(
        module, repositoryProvider, appConfigurationRepositoryProvider);
  }
}
