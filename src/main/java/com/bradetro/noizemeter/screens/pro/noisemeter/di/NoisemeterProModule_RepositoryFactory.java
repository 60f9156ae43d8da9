/*
 * Produces a NoisemeterProRepository by asking the module's repository method to wrap a
 * LocalStorage obtained from its provider. Each get() fetches storage anew and calls the module
 * again; the component memoizes the result through DoubleCheck.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.pro.noisemeter.data.NoisemeterProRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoisemeterProModule_RepositoryFactory implements Factory<NoisemeterProRepository> {
  private final NoisemeterProModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public NoisemeterProModule_RepositoryFactory(NoisemeterProModule module,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public NoisemeterProRepository get() {
    // A null repository from the module triggers checkNotNull's exception with the message below
    // instead of being passed on.
    return Preconditions.checkNotNull(module.repository(localStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoisemeterProRepository> create(NoisemeterProModule module,
      Provider<LocalStorage> localStorageProvider) {
    return new NoisemeterProModule_RepositoryFactory(module, localStorageProvider);
  }
}
