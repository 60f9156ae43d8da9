/*
 * Builds a SettingsPresenter by fetching a router and an interactor from their providers and
 * passing both to the module's settingsPresenter method. The factory holds only the module and the
 * two providers, so repeated get() calls repeat the module call. Sharing one presenter per
 * component relies on the DoubleCheck wrapper added by the component.
 */
package com.bradetro.noizemeter.screens.settings.di;

import com.bradetro.noizemeter.screens.settings.SettingsPresenter;
import com.bradetro.noizemeter.screens.settings.domain.SettingsInteractor;
import com.bradetro.noizemeter.screens.settings.router.SettingsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  private final Provider<SettingsRouter> routerProvider;

  private final Provider<SettingsInteractor> interactorProvider;

  public SettingsModule_SettingsPresenterFactory(SettingsModule module,
      Provider<SettingsRouter> routerProvider, Provider<SettingsInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Arguments are evaluated left to right, so the router is obtained before the interactor. A
    // null presenter from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.settingsPresenter(routerProvider.get(), interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsPresenter> create(SettingsModule module,
      Provider<SettingsRouter> routerProvider, Provider<SettingsInteractor> interactorProvider) {
    return new SettingsModule_SettingsPresenterFactory(module, routerProvider, interactorProvider);
  }
}
