/*
 * Assigns a RecordDetailsFragment its presenter from a RecordDetailsPresenter provider. A null
 * fragment throws NullPointerException before the provider is asked for anything. Because get runs
 * on every injection, whether two fragments share one presenter depends entirely on the provider
 * supplied to create.
 */
package com.bradetro.noizemeter.screens.recordDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordDetailsFragment_MembersInjector implements MembersInjector<RecordDetailsFragment> {
  private final Provider<RecordDetailsPresenter> presenterProvider;

  public RecordDetailsFragment_MembersInjector(Provider<RecordDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecordDetailsFragment> create(
      Provider<RecordDetailsPresenter> presenterProvider) {
    return new RecordDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecordDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
