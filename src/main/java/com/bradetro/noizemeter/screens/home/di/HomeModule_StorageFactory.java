/*
 * Produces the RecordStorage by passing the activity to HomeModule.storage, and rejects a null
 * result.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.main.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_StorageFactory implements Factory<RecordStorage> {
  private final HomeModule module;

  private final Provider<MainActivity> activityProvider;

  public HomeModule_StorageFactory(HomeModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecordStorage get() {
    // Each call fetches the activity and calls the module again; it creates a new instance unless
    // the caller caches.
    return Preconditions.checkNotNull(
        module.storage(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordStorage> create(
      HomeModule module, Provider<MainActivity> activityProvider) {
    return new HomeModule_StorageFactory(module, activityProvider);
  }
}
