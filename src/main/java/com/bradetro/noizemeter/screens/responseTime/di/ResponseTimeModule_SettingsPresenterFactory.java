/*
 * Builds a ResponseTimePresenter from a router and an interactor, each fetched from its own
 * provider, by calling the module's settingsPresenter method. Apart from the module and the two
 * providers the factory keeps no state, so each get() repeats the module call. The single
 * presenter per component comes from the DoubleCheck wrapper that the component adds.
 */
package com.bradetro.noizemeter.screens.responseTime.di;

import com.bradetro.noizemeter.screens.responseTime.ResponseTimePresenter;
import com.bradetro.noizemeter.screens.responseTime.domain.ResponseTimeInteractor;
import com.bradetro.noizemeter.screens.responseTime.router.ResponseTimeRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResponseTimeModule_SettingsPresenterFactory implements Factory<ResponseTimePresenter> {
  private final ResponseTimeModule module;

  private final Provider<ResponseTimeRouter> routerProvider;

  private final Provider<ResponseTimeInteractor> interactorProvider;

  public ResponseTimeModule_SettingsPresenterFactory(ResponseTimeModule module,
      Provider<ResponseTimeRouter> routerProvider,
      Provider<ResponseTimeInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ResponseTimePresenter get() {
    // Java evaluates arguments left to right, so the router is fetched before the interactor. A
    // null presenter from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.settingsPresenter(routerProvider.get(), interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResponseTimePresenter> create(ResponseTimeModule module,
      Provider<ResponseTimeRouter> routerProvider,
      Provider<ResponseTimeInteractor> interactorProvider) {
    return new ResponseTimeModule_SettingsPresenterFactory(module, routerProvider, interactorProvider);
  }
}
