/*
 * Produces a NoisemeterProPresenter from the module's proPresenter method, fed by one router and
 * one interactor pulled from their providers on each get(). It keeps no instance itself, so
 * repeated get() calls would build new presenters unless the caller memoizes the result.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di;

import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProPresenter;
import com.bradetro.noizemeter.screens.pro.noisemeter.domain.NoisemeterProInteractor;
import com.bradetro.noizemeter.screens.pro.noisemeter.router.NoisemeterProRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoisemeterProModule_ProPresenterFactory implements Factory<NoisemeterProPresenter> {
  private final NoisemeterProModule module;

  private final Provider<NoisemeterProRouter> routerProvider;

  private final Provider<NoisemeterProInteractor> interactorProvider;

  public NoisemeterProModule_ProPresenterFactory(NoisemeterProModule module,
      Provider<NoisemeterProRouter> routerProvider, Provider<NoisemeterProInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public NoisemeterProPresenter get() {
    // Arguments are evaluated left to right, so the router is obtained before the interactor; a
    // null result from proPresenter makes checkNotNull throw rather than reach the activity.
    return Preconditions.checkNotNull(module.proPresenter(routerProvider.get(), interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoisemeterProPresenter> create(NoisemeterProModule module,
      Provider<NoisemeterProRouter> routerProvider, Provider<NoisemeterProInteractor> interactorProvider) {
    return new NoisemeterProModule_ProPresenterFactory(module, routerProvider, interactorProvider);
  }
}
