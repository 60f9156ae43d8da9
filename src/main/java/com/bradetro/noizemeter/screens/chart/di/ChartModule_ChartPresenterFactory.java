/*
 * Supplies a ChartPresenter by pulling a router, an interactor, local storage and a record info
 * holder from their providers and passing them to ChartModule.chartPresenter. Every get() reads
 * all four providers again and calls the module again, so any reuse of one presenter depends on
 * whatever wraps this factory.
 */
package com.bradetro.noizemeter.screens.chart.di;

import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.chart.ChartPresenter;
import com.bradetro.noizemeter.screens.chart.domain.ChartInteractor;
import com.bradetro.noizemeter.screens.chart.router.ChartRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_ChartPresenterFactory implements Factory<ChartPresenter> {
  private final ChartModule module;

  private final Provider<ChartRouter> routerProvider;

  private final Provider<ChartInteractor> interactorProvider;

  private final Provider<LocalStorage> storageProvider;

  private final Provider<RecordInfoHolder> recordInfoHolderProvider;

  public ChartModule_ChartPresenterFactory(
      ChartModule module,
      Provider<ChartRouter> routerProvider,
      Provider<ChartInteractor> interactorProvider,
      Provider<LocalStorage> storageProvider,
      Provider<RecordInfoHolder> recordInfoHolderProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.storageProvider = storageProvider;
    this.recordInfoHolderProvider = recordInfoHolderProvider;
  }

  @Override
  public ChartPresenter get() {
    // The providers are read in the order of the module method's parameters. If the module returns
    // null, checkNotNull throws NullPointerException with the message below, so callers of get()
    // never receive null.
    return Preconditions.checkNotNull(
        module.chartPresenter(
            routerProvider.get(),
            interactorProvider.get(),
            storageProvider.get(),
            recordInfoHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used when the component is wired. It is equivalent to the constructor and
   * keeps the same module and provider references, without calling them yet.
   */
  public static Factory<ChartPresenter> create(
      ChartModule module,
      Provider<ChartRouter> routerProvider,
      Provider<ChartInteractor> interactorProvider,
      Provider<LocalStorage> storageProvider,
      Provider<RecordInfoHolder> recordInfoHolderProvider) {
    return new ChartModule_ChartPresenterFactory(
        module, routerProvider, interactorProvider, storageProvider, recordInfoHolderProvider);
  }
}
