/*
 * Supplies a RecordsRouter by passing the RecordsActivity from the given provider to the module's
 * router method. The factory caches nothing itself. DaggerRecordsComponent feeds it the bound
 * activity instance and scopes the result, so one router exists per component.
 */
package com.bradetro.noizemeter.screens.records.di;

import com.bradetro.noizemeter.screens.records.RecordsActivity;
import com.bradetro.noizemeter.screens.records.router.RecordsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsModule_RouterFactory implements Factory<RecordsRouter> {

    private final RecordsModule module;

    private final Provider<RecordsActivity> activityProvider;

    public RecordsModule_RouterFactory(
            RecordsModule module, Provider<RecordsActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    /**
     * A null router from the module throws NullPointerException with the message below, rather
     * than reaching the presenter factory.
     */
    @Override
    public RecordsRouter get() {
        return Preconditions.checkNotNull(
                module.router(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecordsRouter> create(
            RecordsModule module, Provider<RecordsActivity> activityProvider) {
        return new RecordsModule_RouterFactory(module, activityProvider);
    }
}
