/*
 * Produces a ResponseTimeInteractor by pulling a repository from its provider and handing it to
 * the module's interactor method. The factory holds no cached value, so each get() calls the
 * module again. Only the DoubleCheck wrapper that the component puts around this factory limits it
 * to one interactor per component.
 */
package com.bradetro.noizemeter.screens.responseTime.di;

import com.bradetro.noizemeter.screens.responseTime.data.ResponseTimeRepository;
import com.bradetro.noizemeter.screens.responseTime.domain.ResponseTimeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResponseTimeModule_InteractorFactory implements Factory<ResponseTimeInteractor> {
  private final ResponseTimeModule module;

  private final Provider<ResponseTimeRepository> repositoryProvider;

  public ResponseTimeModule_InteractorFactory(ResponseTimeModule module,
      Provider<ResponseTimeRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResponseTimeInteractor get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.interactor(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResponseTimeInteractor> create(ResponseTimeModule module,
      Provider<ResponseTimeRepository> repositoryProvider) {
    return new ResponseTimeModule_InteractorFactory(module, repositoryProvider);
  }
}
