/*
 * Produces a SettingsRepository by fetching LocalStorage from its provider and giving it to the
 * module's repository method. Each get() repeats the call. The component reuses one repository by
 * wrapping this factory in DoubleCheck.
 */
package com.bradetro.noizemeter.screens.settings.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.settings.data.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_RepositoryFactory implements Factory<SettingsRepository> {
  private final SettingsModule module;

  private final Provider<LocalStorage> storageProvider;

  public SettingsModule_RepositoryFactory(SettingsModule module,
      Provider<LocalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsRepository get() {
    // A null repository from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.repository(storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsRepository> create(SettingsModule module,
      Provider<LocalStorage> storageProvider) {
    return new SettingsModule_RepositoryFactory(module, storageProvider);
  }
}
