/*
 * Supplies a RecordDetailsRepository from RecordDetailsModule.repository, fed with a RecordStorage
 * and a LocalStorage fetched from two providers on each get. The constructor and create only store
 * the references.
 */
package com.bradetro.noizemeter.screens.recordDetails.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.recordDetails.data.RecordDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordDetailsModule_RepositoryFactory implements Factory<RecordDetailsRepository> {
  private final RecordDetailsModule module;

  // storageProvider is the RecordStorage source and storageProvider2 the LocalStorage one; the
  // order matches the arguments of module.repository, so callers of create pass them in this
  // order.
  private final Provider<RecordStorage> storageProvider;

  private final Provider<LocalStorage> storageProvider2;

  public RecordDetailsModule_RepositoryFactory(
      RecordDetailsModule module,
      Provider<RecordStorage> storageProvider,
      Provider<LocalStorage> storageProvider2) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.storageProvider2 = storageProvider2;
  }

  // A null repository from the module throws NullPointerException with the message below.
  @Override
  public RecordDetailsRepository get() {
    return Preconditions.checkNotNull(
        module.repository(storageProvider.get(), storageProvider2.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordDetailsRepository> create(
      RecordDetailsModule module,
      Provider<RecordStorage> storageProvider,
      Provider<LocalStorage> storageProvider2) {
    return new RecordDetailsModule_RepositoryFactory(module, storageProvider, storageProvider2);
  }
}
