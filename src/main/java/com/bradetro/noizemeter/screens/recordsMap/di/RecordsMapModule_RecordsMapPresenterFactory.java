/*
 * Builds the RecordsMapPresenter by fetching a router and an interactor from their providers and
 * passing both to the module's recordsMapPresenter() method. Asking for the presenter therefore
 * pulls in the whole chain below it: the router from the activity, and the interactor through the
 * repository and storage. The component caches the result, so this get() runs once per component.
 */
package com.bradetro.noizemeter.screens.recordsMap.di;

import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor;
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapPresenter;
import com.bradetro.noizemeter.screens.recordsMap.router.RecordsMapRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsMapModule_RecordsMapPresenterFactory
    implements Factory<RecordsMapPresenter> {
  private final RecordsMapModule module;

  private final Provider<RecordsMapRouter> routerProvider;

  private final Provider<RecordListInteractor> interactorProvider;

  public RecordsMapModule_RecordsMapPresenterFactory(
      RecordsMapModule module,
      Provider<RecordsMapRouter> routerProvider,
      Provider<RecordListInteractor> interactorProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public RecordsMapPresenter get() {
    // Java evaluates arguments left to right, so the router is fetched before the interactor. A
    // null presenter from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.recordsMapPresenter(routerProvider.get(), interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordsMapPresenter> create(
      RecordsMapModule module,
      Provider<RecordsMapRouter> routerProvider,
      Provider<RecordListInteractor> interactorProvider) {
    return new RecordsMapModule_RecordsMapPresenterFactory(
        module, routerProvider, interactorProvider);
  }
}
