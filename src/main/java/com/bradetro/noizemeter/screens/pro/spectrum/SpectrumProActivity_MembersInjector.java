/*
 * Sets the presenter field of a SpectrumProActivity from the provider given at construction,
 * fetching one presenter per injectMembers call.
 */
package com.bradetro.noizemeter.screens.pro.spectrum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpectrumProActivity_MembersInjector implements MembersInjector<SpectrumProActivity> {
  private final Provider<SpectrumProPresenter> presenterProvider;

  public SpectrumProActivity_MembersInjector(Provider<SpectrumProPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpectrumProActivity> create(
      Provider<SpectrumProPresenter> presenterProvider) {
    return new SpectrumProActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpectrumProActivity instance) {
    // Null targets throw NullPointerException immediately, so the provider's get() is never called
    // for them and no presenter is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
