/*
 * Builds a SpectrumProPresenter from a router and an interactor, both taken from their providers
 * on each get and passed to the module's proPresenter method. Java evaluates arguments left to
 * right, so the router is obtained before the interactor and any side effects of creating them
 * happen in that order. Nothing is cached here; in the spectrum component, the DoubleCheck around
 * this factory makes the presenter one per component.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di;

import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProPresenter;
import com.bradetro.noizemeter.screens.pro.spectrum.domain.SpectrumProInteractor;
import com.bradetro.noizemeter.screens.pro.spectrum.router.SpectrumProRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpectrumProModule_ProPresenterFactory implements Factory<SpectrumProPresenter> {
  private final SpectrumProModule module;

  private final Provider<SpectrumProRouter> routerProvider;

  private final Provider<SpectrumProInteractor> interactorProvider;

  public SpectrumProModule_ProPresenterFactory(SpectrumProModule module,
      Provider<SpectrumProRouter> routerProvider, Provider<SpectrumProInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SpectrumProPresenter get() {
    // A null presenter from the module throws NullPointerException with the message below instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.proPresenter(routerProvider.get(), interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpectrumProPresenter> create(SpectrumProModule module,
      Provider<SpectrumProRouter> routerProvider,
      Provider<SpectrumProInteractor> interactorProvider) {
    return new SpectrumProModule_ProPresenterFactory(module, routerProvider, interactorProvider);
  }
}
