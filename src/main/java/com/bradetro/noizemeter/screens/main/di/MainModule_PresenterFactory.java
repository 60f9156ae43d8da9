/*
 * Produces a MainPresenter by fetching a router and an interactor from their providers and handing
 * both to MainModule.presenter. Both providers are cached in DaggerMainComponent, so the presenter
 * receives the shared instances.
 */
package com.bradetro.noizemeter.screens.main.di;

import com.bradetro.noizemeter.screens.main.MainPresenter;
import com.bradetro.noizemeter.screens.main.domain.MainInteractor;
import com.bradetro.noizemeter.screens.main.router.MainRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_PresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  private final Provider<MainRouter> routerProvider;

  private final Provider<MainInteractor> interactorProvider;

  public MainModule_PresenterFactory(
      MainModule module,
      Provider<MainRouter> routerProvider,
      Provider<MainInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MainPresenter get() {
    // Java evaluates arguments left to right, so the router, and through it the activity, is
    // resolved before the interactor chain of repository and storage; a null presenter from the
    // module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.presenter(routerProvider.get(), interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainPresenter> create(
      MainModule module,
      Provider<MainRouter> routerProvider,
      Provider<MainInteractor> interactorProvider) {
    return new MainModule_PresenterFactory(module, routerProvider, interactorProvider);
  }
}
