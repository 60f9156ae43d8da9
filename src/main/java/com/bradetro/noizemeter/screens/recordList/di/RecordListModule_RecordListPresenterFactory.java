/*
 * Supplies a RecordListPresenter by calling the module's recordListPresenter method with a router
 * and an interactor drawn from their providers. The factory caches nothing itself. In the record
 * list component, both providers and this factory are DoubleCheck-wrapped, so the presenter and
 * its inputs are built once per component.
 */
package com.bradetro.noizemeter.screens.recordList.di;

import com.bradetro.noizemeter.screens.recordList.RecordListPresenter;
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor;
import com.bradetro.noizemeter.screens.recordList.router.RecordListRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordListModule_RecordListPresenterFactory
        implements Factory<RecordListPresenter> {
  private final RecordListModule module;

  private final Provider<RecordListRouter> routerProvider;

  private final Provider<RecordListInteractor> interactorProvider;

  public RecordListModule_RecordListPresenterFactory(
      RecordListModule module,
      Provider<RecordListRouter> routerProvider,
      Provider<RecordListInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  /**
   * The router is fetched before the interactor because Java evaluates arguments left to right.
   * The first call can therefore build the router, then the storage, repository and interactor
   * chain. A null presenter from the module throws NullPointerException with the message below.
   */
  @Override
  public RecordListPresenter get() {
    return Preconditions.checkNotNull(
        module.recordListPresenter(routerProvider.get(), interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The argument order must match the constructor: module, router provider, interactor provider.
   */
  public static Factory<RecordListPresenter> create(
      RecordListModule module,
      Provider<RecordListRouter> routerProvider,
      Provider<RecordListInteractor> interactorProvider) {
    return new RecordListModule_RecordListPresenterFactory(module, routerProvider, interactorProvider);
  }
}
