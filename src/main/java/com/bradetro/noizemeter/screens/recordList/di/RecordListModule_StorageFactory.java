/*
 * Supplies a RecordStorage by passing the current RecordsActivity to the module's storage method.
 * The factory caches nothing itself. In the record list component it is DoubleCheck-wrapped, and
 * both the repository and, through it, the interactor depend on its result.
 */
package com.bradetro.noizemeter.screens.recordList.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.records.RecordsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordListModule_StorageFactory implements Factory<RecordStorage> {

    private final RecordListModule module;

    private final Provider<RecordsActivity> activityProvider;

    public RecordListModule_StorageFactory(
            RecordListModule module, Provider<RecordsActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    /**
     * Each call reads the activity from the provider and then calls the module. A null storage
     * from the module throws NullPointerException with the message below.
     */
    @Override
    public RecordStorage get() {
        return Preconditions.checkNotNull(
                module.storage(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecordStorage> create(
            RecordListModule module, Provider<RecordsActivity> activityProvider) {
        return new RecordListModule_StorageFactory(module, activityProvider);
    }
}
