/*
 * Turns the LocalStorage from its provider into a ChartRepository via ChartModule.repository, once
 * for every get() call.
 */
package com.bradetro.noizemeter.screens.chart.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.chart.data.ChartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_RepositoryFactory implements Factory<ChartRepository> {
  private final ChartModule module;

  private final Provider<LocalStorage> storageProvider;

  public ChartModule_RepositoryFactory(
      ChartModule module, Provider<LocalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public ChartRepository get() {
    // Storage is requested from its provider at call time. A null repository from the module fails
    // here with NullPointerException, so get() never returns null.
    return Preconditions.checkNotNull(
        module.repository(storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChartRepository> create(
      ChartModule module, Provider<LocalStorage> storageProvider) {
    return new ChartModule_RepositoryFactory(module, storageProvider);
  }
}
