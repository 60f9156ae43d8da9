/*
 * Produces a SpectrumProRepository by fetching LocalStorage from its provider and passing it to
 * the module's repository method, rejecting a null result. In the spectrum component, that storage
 * provider asks the app component on every call, so each get receives whatever instance the app
 * component returns at that moment. Caching of the repository itself comes from the DoubleCheck
 * wrapper, not from this class.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.pro.spectrum.data.SpectrumProRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpectrumProModule_RepositoryFactory implements Factory<SpectrumProRepository> {
  private final SpectrumProModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public SpectrumProModule_RepositoryFactory(SpectrumProModule module,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SpectrumProRepository get() {
    return Preconditions.checkNotNull(
        module.repository(localStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpectrumProRepository> create(SpectrumProModule module,
      Provider<LocalStorage> localStorageProvider) {
    return new SpectrumProModule_RepositoryFactory(module, localStorageProvider);
  }
}
