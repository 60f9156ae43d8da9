/*
 * Gives a CalibrationActivity its presenter by setting the activity's presenter field from the
 * provider passed to create. Each injectMembers call asks the provider again, so whether
 * activities share one presenter depends on that provider. In the component it is a DoubleCheck
 * provider, which returns one cached presenter.
 */
package com.bradetro.noizemeter.screens.calibration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class CalibrationActivity_MembersInjector
  implements MembersInjector<CalibrationActivity> {

  private final Provider<CalibrationPresenter> presenterProvider;

  public CalibrationActivity_MembersInjector(
      Provider<CalibrationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CalibrationActivity> create(
      Provider<CalibrationPresenter> presenterProvider) {
    return new CalibrationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CalibrationActivity instance) {
    // A null activity fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
