/*
 * Produces a PopUpProInteractor from two inputs, a PopupProRepository and an
 * AppConfigurationRepository, by fetching each from its provider and passing both to
 * PopUpProModule.interactor. In DaggerPopUpProComponent the repository provider is cached but the
 * configuration provider reads the parent each time. The interactor itself is cached there, so
 * this get normally runs once per component.
 */
package com.bradetro.noizemeter.screens.popUpPro.di;

import com.bradetro.noizemeter.common.domain.PopupProRepository;
import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.screens.popUpPro.domain.PopUpProInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopUpProModule_InteractorFactory implements Factory<PopUpProInteractor> {
  private final PopUpProModule module;

  private final Provider<PopupProRepository> repositoryProvider;

  private final Provider<AppConfigurationRepository> configRepositoryProvider;

  public PopUpProModule_InteractorFactory(
      PopUpProModule module,
      Provider<PopupProRepository> repositoryProvider,
      Provider<AppConfigurationRepository> configRepositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public PopUpProInteractor get() {
    // Arguments resolve left to right, so the repository, and through it storage, is built before
    // configuration is fetched; a null from either parent lookup or from the module method throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.interactor(repositoryProvider.get(), configRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PopUpProInteractor> create(
      PopUpProModule module,
      Provider<PopupProRepository> repositoryProvider,
      Provider<AppConfigurationRepository> configRepositoryProvider) {
    return new PopUpProModule_InteractorFactory(module, repositoryProvider, configRepositoryProvider);
  }
}
