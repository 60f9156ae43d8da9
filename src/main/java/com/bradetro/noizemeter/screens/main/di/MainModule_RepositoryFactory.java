/*
 * Produces a MainRepository by fetching LocalStorage from its provider and passing it to
 * MainModule.repository. Each get asks the provider again; caching comes only from the DoubleCheck
 * wrapper the component puts around this factory.
 */
package com.bradetro.noizemeter.screens.main.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.main.data.MainRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_RepositoryFactory implements Factory<MainRepository> {
  private final MainModule module;

  private final Provider<LocalStorage> storageProvider;

  public MainModule_RepositoryFactory(MainModule module, Provider<LocalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public MainRepository get() {
    // The storage lookup reaches the parent AppComponent, and a null repository from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.repository(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainRepository> create(
      MainModule module, Provider<LocalStorage> storageProvider) {
    return new MainModule_RepositoryFactory(module, storageProvider);
  }
}
