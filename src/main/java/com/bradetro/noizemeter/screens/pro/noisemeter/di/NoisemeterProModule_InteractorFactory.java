/*
 * Produces a NoisemeterProInteractor by fetching a repository from its provider and passing it to
 * the module's interactor method. get() does this on every call and keeps no result of its own;
 * the component wraps this factory in DoubleCheck to reuse one interactor. A null from the module
 * method is rejected with an exception.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di;

import com.bradetro.noizemeter.screens.pro.noisemeter.data.NoisemeterProRepository;
import com.bradetro.noizemeter.screens.pro.noisemeter.domain.NoisemeterProInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoisemeterProModule_InteractorFactory implements Factory<NoisemeterProInteractor> {
  private final NoisemeterProModule module;

  private final Provider<NoisemeterProRepository> repositoryProvider;

  public NoisemeterProModule_InteractorFactory(NoisemeterProModule module,
      Provider<NoisemeterProRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NoisemeterProInteractor get() {
    return Preconditions.checkNotNull(module.interactor(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoisemeterProInteractor> create(NoisemeterProModule module,
      Provider<NoisemeterProRepository> repositoryProvider) {
    return new NoisemeterProModule_InteractorFactory(module, repositoryProvider);
  }
}
