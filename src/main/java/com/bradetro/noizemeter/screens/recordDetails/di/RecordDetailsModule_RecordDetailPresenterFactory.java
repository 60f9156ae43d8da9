/*
 * Supplies a RecordDetailsPresenter by asking its interactor and router providers for one value
 * each and passing both to RecordDetailsModule.recordDetailPresenter. Construction only keeps the
 * references; nothing is built until get.
 */
package com.bradetro.noizemeter.screens.recordDetails.di;

import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsPresenter;
import com.bradetro.noizemeter.screens.recordDetails.domain.RecordDetaisInteractor;
import com.bradetro.noizemeter.screens.recordDetails.router.RecordDetailsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordDetailsModule_RecordDetailPresenterFactory implements Factory<RecordDetailsPresenter> {
  private final RecordDetailsModule module;

  private final Provider<RecordDetaisInteractor> interactorProvider;

  private final Provider<RecordDetailsRouter> routerProvider;

  public RecordDetailsModule_RecordDetailPresenterFactory(
      RecordDetailsModule module,
      Provider<RecordDetaisInteractor> interactorProvider,
      Provider<RecordDetailsRouter> routerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
  }

  // Both providers are called on every get, interactor first, then router; whether the same
  // instances come back depends on the providers passed in, which DaggerRecordDetailsComponent
  // caches. A null presenter from the module throws NullPointerException.
  @Override
  public RecordDetailsPresenter get() {
    return Preconditions.checkNotNull(
        module.recordDetailPresenter(interactorProvider.get(), routerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordDetailsPresenter> create(
      RecordDetailsModule module,
      Provider<RecordDetaisInteractor> interactorProvider,
      Provider<RecordDetailsRouter> routerProvider) {
    return new RecordDetailsModule_RecordDetailPresenterFactory(module, interactorProvider, routerProvider);
  }
}
