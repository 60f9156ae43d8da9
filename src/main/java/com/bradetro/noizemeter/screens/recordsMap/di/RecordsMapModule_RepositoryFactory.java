/*
 * Creates the RecordListRepository by taking a RecordStorage from its provider and passing it to
 * the module's repository() method. It sits in the middle of the chain: the storage factory feeds
 * it, and it feeds the interactor factory. The component wraps it so the repository is made once
 * per component.
 */
package com.bradetro.noizemeter.screens.recordsMap.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsMapModule_RepositoryFactory implements Factory<RecordListRepository> {
  private final RecordsMapModule module;

  private final Provider<RecordStorage> storageProvider;

  public RecordsMapModule_RepositoryFactory(
      RecordsMapModule module, Provider<RecordStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public RecordListRepository get() {
    // A null from the module is rejected with a NullPointerException rather than returned to the
    // interactor factory.
    return Preconditions.checkNotNull(
        module.repository(storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordListRepository> create(
      RecordsMapModule module, Provider<RecordStorage> storageProvider) {
    return new RecordsMapModule_RepositoryFactory(module, storageProvider);
  }
}
