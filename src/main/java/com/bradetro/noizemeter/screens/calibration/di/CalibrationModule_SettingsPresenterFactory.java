/*
 * Supplies the CalibrationPresenter through the module's settingsPresenter method, which takes a
 * router, an interactor and a RecordInfoHolder. Each get call first resolves all three from their
 * providers, then calls the module. A null presenter is turned into a NullPointerException. The
 * factory keeps no instance, so the component wraps it in DoubleCheck to share one presenter.
 */
package com.bradetro.noizemeter.screens.calibration.di;

import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.screens.calibration.CalibrationPresenter;
import com.bradetro.noizemeter.screens.calibration.domain.CalibrationInteractor;
import com.bradetro.noizemeter.screens.calibration.router.CalibrationRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class CalibrationModule_SettingsPresenterFactory
  implements Factory<CalibrationPresenter> {

  private final CalibrationModule module;

  private final Provider<CalibrationRouter> routerProvider;

  private final Provider<CalibrationInteractor> interactorProvider;

  private final Provider<RecordInfoHolder> recordInfoHolderProvider;

  public CalibrationModule_SettingsPresenterFactory(
      CalibrationModule module,
      Provider<CalibrationRouter> routerProvider,
      Provider<CalibrationInteractor> interactorProvider,
      Provider<RecordInfoHolder> recordInfoHolderProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.recordInfoHolderProvider = recordInfoHolderProvider;
  }

  @Override
  public CalibrationPresenter get() {
    // Java evaluates arguments from left to right, so the providers are asked in the order router,
    // interactor, record info holder. A failure in an earlier provider means the later ones are
    // never called.
    return Preconditions.checkNotNull(module.settingsPresenter(routerProvider.get(), interactorProvider.get(), recordInfoHolderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalibrationPresenter> create(CalibrationModule module,
      Provider<CalibrationRouter> routerProvider,
      Provider<CalibrationInteractor> interactorProvider,
      Provider<RecordInfoHolder> recordInfoHolderProvider) {
    return new CalibrationModule_SettingsPresenterFactory(module, routerProvider, interactorProvider, recordInfoHolderProvider);
  }
}
