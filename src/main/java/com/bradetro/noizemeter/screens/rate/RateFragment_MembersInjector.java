/*
 * Sets a RateFragment's storage field from a LocalStorage provider. A null fragment is rejected
 * with NullPointerException before the provider is used. Each injection calls get anew, so whether
 * injections share one instance depends on that provider.
 */
package com.bradetro.noizemeter.screens.rate;

import com.bradetro.noizemeter.data.database.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateFragment_MembersInjector implements MembersInjector<RateFragment> {
  private final Provider<LocalStorage> storageProvider;

  public RateFragment_MembersInjector(Provider<LocalStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<RateFragment> create(Provider<LocalStorage> storageProvider) {
    return new RateFragment_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(RateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
  }
}
