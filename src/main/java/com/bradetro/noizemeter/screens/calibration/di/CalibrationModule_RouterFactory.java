/*
 * Supplies a CalibrationRouter by getting the CalibrationActivity from its provider and giving it
 * to the module's router method. No instance is kept here, so each get call builds through the
 * module again. A null router from the module is rejected with a NullPointerException carrying the
 * stated message.
 */
package com.bradetro.noizemeter.screens.calibration.di;

import com.bradetro.noizemeter.screens.calibration.CalibrationActivity;
import com.bradetro.noizemeter.screens.calibration.router.CalibrationRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class CalibrationModule_RouterFactory
  implements Factory<CalibrationRouter> {

  private final CalibrationModule module;

  private final Provider<CalibrationActivity> activityProvider;

  public CalibrationModule_RouterFactory(
      CalibrationModule module,
      Provider<CalibrationActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public CalibrationRouter get() {
    // In the component the activity provider always returns the one activity passed to the
    // builder, so every router is built around that same activity.
    return Preconditions.checkNotNull(module.router(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalibrationRouter> create(CalibrationModule module,
      Provider<CalibrationActivity> activityProvider) {
    return new CalibrationModule_RouterFactory(module, activityProvider);
  }
}
