/*
 * Supplies a SpectrumProInteractor by taking a repository from its provider and passing it to the
 * module's interactor method. The factory caches nothing, so each get calls the module again.
 * Single-instance behaviour comes only from the DoubleCheck wrapper the component puts around it.
 * A null result from the module is rejected with NullPointerException.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di;

import com.bradetro.noizemeter.screens.pro.spectrum.data.SpectrumProRepository;
import com.bradetro.noizemeter.screens.pro.spectrum.domain.SpectrumProInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpectrumProModule_InteractorFactory implements Factory<SpectrumProInteractor> {
  private final SpectrumProModule module;

  private final Provider<SpectrumProRepository> repositoryProvider;

  public SpectrumProModule_InteractorFactory(SpectrumProModule module,
      Provider<SpectrumProRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpectrumProInteractor get() {
    return Preconditions.checkNotNull(
        module.interactor(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpectrumProInteractor> create(SpectrumProModule module,
      Provider<SpectrumProRepository> repositoryProvider) {
    return new SpectrumProModule_InteractorFactory(module, repositoryProvider);
  }
}
