/*
 * Wraps AppModule.appConfigRepository as a Factory, so the component can request an
 * AppConfigurationRepository on demand; each get call runs the module method again unless the
 * caller caches the result.
 */
package com.bradetro.noizemeter.app.di;

import com.bradetro.noizemeter.data.config.AppConfigurationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppConfigRepositoryFactory implements Factory<AppConfigurationRepository> {
  private final AppModule module;

  public AppModule_AppConfigRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppConfigurationRepository get() {
    // A null from the module becomes a NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNull(
        module.appConfigRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppConfigurationRepository> create(AppModule module) {
    return new AppModule_AppConfigRepositoryFactory(module);
  }
}
