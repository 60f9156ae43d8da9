/*
 * Supplies a CalibrationInteractor by first getting a CalibrationRepository from its provider and
 * then passing it to the module's interactor method. The factory keeps no instance of its own.
 * Each get call repeats both steps. A null result from the module is turned into a
 * NullPointerException carrying the message shown.
 */
package com.bradetro.noizemeter.screens.calibration.di;

import com.bradetro.noizemeter.screens.calibration.data.CalibrationRepository;
import com.bradetro.noizemeter.screens.calibration.domain.CalibrationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class CalibrationModule_InteractorFactory
  implements Factory<CalibrationInteractor> {

  private final CalibrationModule module;

  private final Provider<CalibrationRepository> repositoryProvider;

  public CalibrationModule_InteractorFactory(
      CalibrationModule module,
      Provider<CalibrationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CalibrationInteractor get() {
    // Any single shared interactor comes from the caller wrapping this factory, as the component
    // does with DoubleCheck, not from this method.
    return Preconditions.checkNotNull(module.interactor(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalibrationInteractor> create(
      CalibrationModule module,
      Provider<CalibrationRepository> repositoryProvider) {
    return new CalibrationModule_InteractorFactory(module, repositoryProvider);
  }
}
