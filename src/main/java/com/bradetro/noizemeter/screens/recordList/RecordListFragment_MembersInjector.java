/*
 * Fills a RecordListFragment's presenter field from a RecordListPresenter provider, so the
 * fragment is created first and injected afterwards.
 */
package com.bradetro.noizemeter.screens.recordList;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordListFragment_MembersInjector implements MembersInjector<RecordListFragment> {
  private final Provider<RecordListPresenter> presenterProvider;

  public RecordListFragment_MembersInjector(Provider<RecordListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecordListFragment> create(
      Provider<RecordListPresenter> presenterProvider) {
    return new RecordListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecordListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
