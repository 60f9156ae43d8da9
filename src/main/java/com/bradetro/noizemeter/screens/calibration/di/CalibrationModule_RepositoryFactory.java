/*
 * Supplies a CalibrationRepository by getting a LocalStorage from its provider and handing it to
 * the module's repository method. The factory caches nothing, so every get call asks the storage
 * provider and the module again. If the module returns null, checkNotNull throws a
 * NullPointerException instead of passing null on.
 */
package com.bradetro.noizemeter.screens.calibration.di;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.calibration.data.CalibrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class CalibrationModule_RepositoryFactory
  implements Factory<CalibrationRepository> {

  private final CalibrationModule module;

  private final Provider<LocalStorage> storageProvider;

  public CalibrationModule_RepositoryFactory(
      CalibrationModule module,
      Provider<LocalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public CalibrationRepository get() {
    // The component wraps this factory in DoubleCheck, so there this body runs once and later gets
    // reuse the first repository.
    return Preconditions.checkNotNull(module.repository(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalibrationRepository> create(CalibrationModule module,
      Provider<LocalStorage> storageProvider) {
    return new CalibrationModule_RepositoryFactory(module, storageProvider);
  }
}
