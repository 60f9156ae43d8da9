/*
 * Builds a HomePresenter by resolving a router, an interactor, local storage and a record info
 * holder from their providers, then passing them to HomeModule.homePresenter. A null result from
 * the module throws. The factory itself caches nothing, so reuse depends on how the caller wraps
 * it.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.home.HomePresenter;
import com.bradetro.noizemeter.screens.home.domain.HomeInteractor;
import com.bradetro.noizemeter.screens.home.router.HomeRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_HomePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<HomeRouter> routerProvider;

  private final Provider<HomeInteractor> interactorProvider;

  private final Provider<LocalStorage> storageProvider;

  private final Provider<RecordInfoHolder> recordInfoHolderProvider;

  /**
   * Stores the module and providers without resolving any of them, so building the factory has no
   * side effects.
   */
  public HomeModule_HomePresenterFactory(
      HomeModule module,
      Provider<HomeRouter> routerProvider,
      Provider<HomeInteractor> interactorProvider,
      Provider<LocalStorage> storageProvider,
      Provider<RecordInfoHolder> recordInfoHolderProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.storageProvider = storageProvider;
    this.recordInfoHolderProvider = recordInfoHolderProvider;
  }

  @Override
  public HomePresenter get() {
    // Each call resolves all four providers in argument order and asks the module for a new
    // presenter. If a provider is unscoped, each presenter therefore gets fresh dependencies.
    return Preconditions.checkNotNull(
        module.homePresenter(
            routerProvider.get(),
            interactorProvider.get(),
            storageProvider.get(),
            recordInfoHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but returns the Factory interface type that the component stores.
   */
  public static Factory<HomePresenter> create(
      HomeModule module,
      Provider<HomeRouter> routerProvider,
      Provider<HomeInteractor> interactorProvider,
      Provider<LocalStorage> storageProvider,
      Provider<RecordInfoHolder> recordInfoHolderProvider) {
    return new HomeModule_HomePresenterFactory(
        module, routerProvider, interactorProvider, storageProvider, recordInfoHolderProvider);
  }
}
