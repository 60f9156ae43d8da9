/*
 * Supplies a RecordDetaisInteractor by taking a repository from its provider and handing it to
 * RecordDetailsModule.interactor. The constructor and create only store the module and provider;
 * the repository is fetched on each get, not at creation.
 */
package com.bradetro.noizemeter.screens.recordDetails.di;

import com.bradetro.noizemeter.screens.recordDetails.data.RecordDetailsRepository;
import com.bradetro.noizemeter.screens.recordDetails.domain.RecordDetaisInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordDetailsModule_InteractorFactory implements Factory<RecordDetaisInteractor> {
  private final RecordDetailsModule module;

  private final Provider<RecordDetailsRepository> repositoryProvider;

  public RecordDetailsModule_InteractorFactory(
      RecordDetailsModule module, Provider<RecordDetailsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  // A null from the module method becomes a NullPointerException carrying the message below, so
  // callers never receive null.
  @Override
  public RecordDetaisInteractor get() {
    return Preconditions.checkNotNull(
        module.interactor(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordDetaisInteractor> create(
      RecordDetailsModule module, Provider<RecordDetailsRepository> repositoryProvider) {
    return new RecordDetailsModule_InteractorFactory(module, repositoryProvider);
  }
}
