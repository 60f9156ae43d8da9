/*
 * Builds a RecordInfoHolder by passing the App, taken from its provider at call time, into
 * AppModule.recordFileHolder, and rejects a null result.
 */
package com.bradetro.noizemeter.app.di;

import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.common.RecordInfoHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_RecordFileHolderFactory implements Factory<RecordInfoHolder> {
  private final AppModule module;

  private final Provider<App> contextProvider;

  public AppModule_RecordFileHolderFactory(AppModule module,
      Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordInfoHolder get() {
    // The App is fetched on every get, so the holder is built from whatever the context provider
    // returns at that moment; DaggerAppComponent caches the result, so this runs once there.
    return Preconditions.checkNotNull(
        module.recordFileHolder(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordInfoHolder> create(AppModule module,
      Provider<App> contextProvider) {
    return new AppModule_RecordFileHolderFactory(module, contextProvider);
  }
}
