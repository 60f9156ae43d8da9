/*
 * Fills the presenter field of a NoisemeterProActivity from the provider it was built with. Each
 * injectMembers call fetches one presenter via get(), so whether activities share a presenter
 * depends on that provider, not on this class.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoisemeterProActivity_MembersInjector implements MembersInjector<NoisemeterProActivity> {
  private final Provider<NoisemeterProPresenter> presenterProvider;

  public NoisemeterProActivity_MembersInjector(Provider<NoisemeterProPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoisemeterProActivity> create(
      Provider<NoisemeterProPresenter> presenterProvider) {
    return new NoisemeterProActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NoisemeterProActivity instance) {
    // A null target fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
