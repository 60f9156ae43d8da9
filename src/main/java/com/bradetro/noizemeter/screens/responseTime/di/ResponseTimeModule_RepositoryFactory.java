/*
 * Produces a ResponseTimeRepository by taking LocalStorage from its provider and passing it to the
 * module's repository method. Each get() repeats that call. The component keeps a single
 * repository by wrapping this factory in DoubleCheck.
 */
package com.bradetro.noizemeter.screens.responseTime.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.responseTime.data.ResponseTimeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResponseTimeModule_RepositoryFactory implements Factory<ResponseTimeRepository> {
  private final ResponseTimeModule module;

  private final Provider<LocalStorage> storageProvider;

  public ResponseTimeModule_RepositoryFactory(ResponseTimeModule module,
      Provider<LocalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public ResponseTimeRepository get() {
    // A null repository from the module is turned into a NullPointerException with this message
    // rather than being returned.
    return Preconditions.checkNotNull(
        module.repository(storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResponseTimeRepository> create(ResponseTimeModule module,
      Provider<LocalStorage> storageProvider) {
    return new ResponseTimeModule_RepositoryFactory(module, storageProvider);
  }
}
