/*
 * Supplies a RecordListInteractor by pulling a repository from its provider and handing it to the
 * module's interactor() method. The factory keeps no value between calls, but the component wraps
 * it in a caching provider, so its get() runs once per component.
 */
package com.bradetro.noizemeter.screens.recordsMap.di;

import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository;
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsMapModule_InteractorFactory implements Factory<RecordListInteractor> {
  private final RecordsMapModule module;

  private final Provider<RecordListRepository> repositoryProvider;

  public RecordsMapModule_InteractorFactory(
      RecordsMapModule module, Provider<RecordListRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecordListInteractor get() {
    // A null from the module becomes a NullPointerException with this message, so it is never
    // passed on to the presenter.
    return Preconditions.checkNotNull(
        module.interactor(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordListInteractor> create(
      RecordsMapModule module, Provider<RecordListRepository> repositoryProvider) {
    return new RecordsMapModule_InteractorFactory(module, repositoryProvider);
  }
}
