/*
 * Supplies a RecordListRouter by handing the current RecordsActivity from the given provider to
 * the module's recordListRouter method. The factory caches nothing itself; the record list
 * component wraps it in DoubleCheck.
 */
package com.bradetro.noizemeter.screens.recordList.di;

import com.bradetro.noizemeter.screens.recordList.router.RecordListRouter;
import com.bradetro.noizemeter.screens.records.RecordsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordListModule_RecordListRouterFactory
        implements Factory<RecordListRouter> {
    private final RecordListModule module;

    private final Provider<RecordsActivity> activityProvider;

    public RecordListModule_RecordListRouterFactory(
            RecordListModule module, Provider<RecordsActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    /**
     * The activity provider is queried on every call, and in the record list component it goes
     * back to the parent each time. A null router from the module throws NullPointerException with
     * the message below.
     */
    @Override
    public RecordListRouter get() {
        return Preconditions.checkNotNull(
                module.recordListRouter(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecordListRouter> create(
            RecordListModule module, Provider<RecordsActivity> activityProvider) {
        return new RecordListModule_RecordListRouterFactory(module, activityProvider);
    }
}
