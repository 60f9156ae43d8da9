/*
 * Produces a MainInteractor by fetching a MainRepository from its provider and passing it to
 * MainModule.interactor. In DaggerMainComponent this factory sits inside DoubleCheck, so get runs
 * only once there.
 */
package com.bradetro.noizemeter.screens.main.di;

import com.bradetro.noizemeter.screens.main.data.MainRepository;
import com.bradetro.noizemeter.screens.main.domain.MainInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_InteractorFactory implements Factory<MainInteractor> {
  private final MainModule module;

  private final Provider<MainRepository> repositoryProvider;

  public MainModule_InteractorFactory(
      MainModule module, Provider<MainRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainInteractor get() {
    // The repository is requested before the module method runs, so any failure building it
    // surfaces here; a null interactor from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.interactor(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainInteractor> create(
      MainModule module, Provider<MainRepository> repositoryProvider) {
    return new MainModule_InteractorFactory(module, repositoryProvider);
  }
}
