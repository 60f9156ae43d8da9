/*
 * Creates the RecordStorage that the repository consumes by calling the module's storage() with
 * the bound activity. Like its sibling factories, it holds only the module and one provider and
 * checks the result for null. It relies on the component's caching wrapper to yield a single
 * instance.
 */
package com.bradetro.noizemeter.screens.recordsMap.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsMapModule_StorageFactory implements Factory<RecordStorage> {
  private final RecordsMapModule module;

  private final Provider<RecordsMapActivity> activityProvider;

  public RecordsMapModule_StorageFactory(
      RecordsMapModule module, Provider<RecordsMapActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecordStorage get() {
    // A null storage from the module throws here, so the repository factory never receives a null.
    return Preconditions.checkNotNull(
        module.storage(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordStorage> create(
      RecordsMapModule module, Provider<RecordsMapActivity> activityProvider) {
    return new RecordsMapModule_StorageFactory(module, activityProvider);
  }
}
