/*
 * Produces a SettingsInteractor by taking a repository from its provider and passing it to the
 * module's interactor method. The factory caches nothing, so each get() calls the module again.
 * The component's DoubleCheck wrapper is what limits it to one interactor per component.
 */
package com.bradetro.noizemeter.screens.settings.di;

import com.bradetro.noizemeter.screens.settings.data.SettingsRepository;
import com.bradetro.noizemeter.screens.settings.domain.SettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_InteractorFactory implements Factory<SettingsInteractor> {
  private final SettingsModule module;

  private final Provider<SettingsRepository> repositoryProvider;

  public SettingsModule_InteractorFactory(SettingsModule module,
      Provider<SettingsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingsInteractor get() {
    // A null interactor from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.interactor(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsInteractor> create(SettingsModule module,
      Provider<SettingsRepository> repositoryProvider) {
    return new SettingsModule_InteractorFactory(module, repositoryProvider);
  }
}
