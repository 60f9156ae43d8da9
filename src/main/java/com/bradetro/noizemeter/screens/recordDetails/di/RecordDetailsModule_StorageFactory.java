/*
 * Supplies a RecordStorage built by RecordDetailsModule.storage from the RecordsActivity its
 * provider returns, fetching the activity again on every get.
 */
package com.bradetro.noizemeter.screens.recordDetails.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.records.RecordsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordDetailsModule_StorageFactory implements Factory<RecordStorage> {
  private final RecordDetailsModule module;

  private final Provider<RecordsActivity> activityProvider;

  public RecordDetailsModule_StorageFactory(
      RecordDetailsModule module, Provider<RecordsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  // A null from module.storage throws NullPointerException instead of being returned.
  @Override
  public RecordStorage get() {
    return Preconditions.checkNotNull(
        module.storage(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordStorage> create(
      RecordDetailsModule module, Provider<RecordsActivity> activityProvider) {
    return new RecordDetailsModule_StorageFactory(module, activityProvider);
  }
}
