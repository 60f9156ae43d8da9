/*
 * Produces a PopUpProPresenter by fetching a router and an interactor from their providers and
 * passing both to PopUpProModule.popUpProPresenter. The providers it receives in
 * DaggerPopUpProComponent are cached, so the presenter shares the component-wide router and
 * interactor instances.
 */
package com.bradetro.noizemeter.screens.popUpPro.di;

import com.bradetro.noizemeter.screens.popUpPro.PopUpProPresenter;
import com.bradetro.noizemeter.screens.popUpPro.domain.PopUpProInteractor;
import com.bradetro.noizemeter.screens.popUpPro.router.PopUpProRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopUpProModule_PopUpProPresenterFactory implements Factory<PopUpProPresenter> {
  private final PopUpProModule module;

  private final Provider<PopUpProRouter> routerProvider;

  private final Provider<PopUpProInteractor> interactorProvider;

  public PopUpProModule_PopUpProPresenterFactory(
      PopUpProModule module,
      Provider<PopUpProRouter> routerProvider,
      Provider<PopUpProInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PopUpProPresenter get() {
    // The router is resolved first, then the interactor with its repository and configuration; a
    // null presenter from the module is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(module.popUpProPresenter(routerProvider.get(), interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PopUpProPresenter> create(
      PopUpProModule module,
      Provider<PopUpProRouter> routerProvider,
      Provider<PopUpProInteractor> interactorProvider) {
    return new PopUpProModule_PopUpProPresenterFactory(module, routerProvider, interactorProvider);
  }
}
