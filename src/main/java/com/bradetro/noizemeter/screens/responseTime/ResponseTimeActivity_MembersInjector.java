/*
 * Fills the presenter field of a ResponseTimeActivity from a supplied Provider, so a component can
 * hand over a ready presenter to an activity that already exists.
 */
package com.bradetro.noizemeter.screens.responseTime;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResponseTimeActivity_MembersInjector implements MembersInjector<ResponseTimeActivity> {
  private final Provider<ResponseTimePresenter> presenterProvider;

  public ResponseTimeActivity_MembersInjector(Provider<ResponseTimePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResponseTimeActivity> create(
      Provider<ResponseTimePresenter> presenterProvider) {
    return new ResponseTimeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResponseTimeActivity instance) {
    // A null target is rejected up front with a NullPointerException rather than failing later on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether repeated injections share one presenter
    // depends only on the provider passed in.
    instance.presenter = presenterProvider.get();
  }
}
