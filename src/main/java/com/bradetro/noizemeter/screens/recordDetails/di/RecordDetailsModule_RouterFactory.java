/*
 * Supplies a RecordDetailsRouter by fetching the RecordsActivity from its provider and passing it
 * to RecordDetailsModule.router on each get; a null result becomes a NullPointerException.
 */
package com.bradetro.noizemeter.screens.recordDetails.di;

import com.bradetro.noizemeter.screens.recordDetails.router.RecordDetailsRouter;
import com.bradetro.noizemeter.screens.records.RecordsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordDetailsModule_RouterFactory implements Factory<RecordDetailsRouter> {
  private final RecordDetailsModule module;

  private final Provider<RecordsActivity> activityProvider;

  public RecordDetailsModule_RouterFactory(
      RecordDetailsModule module, Provider<RecordsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecordDetailsRouter get() {
    return Preconditions.checkNotNull(
        module.router(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static entry point used by the component; it does the same as the public constructor.
  public static Factory<RecordDetailsRouter> create(
      RecordDetailsModule module, Provider<RecordsActivity> activityProvider) {
    return new RecordDetailsModule_RouterFactory(module, activityProvider);
  }
}
