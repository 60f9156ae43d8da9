/*
 * Adapts AppModule.storage into a Factory of LocalStorage that calls the module on each get and
 * rejects a null result; DaggerAppComponent wraps it so storage is created once.
 */
package com.bradetro.noizemeter.app.di;

import com.bradetro.noizemeter.data.database.LocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_StorageFactory implements Factory<LocalStorage> {
  private final AppModule module;

  public AppModule_StorageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalStorage get() {
    return Preconditions.checkNotNull(
        module.storage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalStorage> create(AppModule module) {
    return new AppModule_StorageFactory(module);
  }
}
