/*
 * Gives a ChartFragment its presenter by setting the fragment's presenter field from the provider
 * passed to create. Each injectMembers call asks that provider again, so how presenters are shared
 * depends on the provider the caller supplies.
 */
package com.bradetro.noizemeter.screens.chart;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class ChartFragment_MembersInjector
  implements MembersInjector<ChartFragment> {

  private final Provider<ChartPresenter> presenterProvider;

  public ChartFragment_MembersInjector(Provider<ChartPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<ChartPresenter> presenterProvider) {
    return new ChartFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    // The null check runs before the provider is asked, so a null fragment never causes a
    // presenter to be created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
