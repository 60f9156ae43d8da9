/*
 * Builds a HomeRepository from a RecordStorage and a LocalStorage, resolved from providers and
 * passed to HomeModule.repository. A null result throws.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.home.data.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_RepositoryFactory implements Factory<HomeRepository> {
  private final HomeModule module;

  private final Provider<RecordStorage> storageProvider;

  private final Provider<LocalStorage> localStorageProvider;

  /**
   * Keeps references only; neither storage is created until get.
   */
  public HomeModule_RepositoryFactory(
      HomeModule module,
      Provider<RecordStorage> storageProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public HomeRepository get() {
    // The RecordStorage is resolved before the LocalStorage, and if the module returns null the
    // call throws instead of handing null to the interactor.
    return Preconditions.checkNotNull(
        module.repository(storageProvider.get(), localStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeRepository> create(
      HomeModule module,
      Provider<RecordStorage> storageProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new HomeModule_RepositoryFactory(module, storageProvider, localStorageProvider);
  }
}
