/*
 * Fills a RecordsMapActivity's presenter field from the provider it was created with.
 * DaggerRecordsMapComponent builds one through create() and calls injectMembers() from its
 * inject() method.
 */
package com.bradetro.noizemeter.screens.recordsMap;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordsMapActivity_MembersInjector implements MembersInjector<RecordsMapActivity> {
  private final Provider<RecordsMapPresenter> presenterProvider;

  public RecordsMapActivity_MembersInjector(Provider<RecordsMapPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecordsMapActivity> create(
      Provider<RecordsMapPresenter> presenterProvider) {
    return new RecordsMapActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecordsMapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider. The component passes a caching one, so each activity gets the same presenter for
    // that component.
    instance.presenter = presenterProvider.get();
  }
}
