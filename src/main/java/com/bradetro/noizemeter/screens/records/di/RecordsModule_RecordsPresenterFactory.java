/*
 * Supplies a RecordsPresenter by passing a router from the given provider to the module's
 * recordsPresenter method. The factory caches nothing itself. DaggerRecordsComponent wraps it in
 * DoubleCheck, so the records activity and later injections share one presenter per component.
 */
package com.bradetro.noizemeter.screens.records.di;

import com.bradetro.noizemeter.screens.records.RecordsPresenter;
import com.bradetro.noizemeter.screens.records.router.RecordsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordsModule_RecordsPresenterFactory implements Factory<RecordsPresenter> {

    private final RecordsModule module;

    private final Provider<RecordsRouter> routerProvider;

    public RecordsModule_RecordsPresenterFactory(
            RecordsModule module,
            Provider<RecordsRouter> routerProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
    }

    /**
     * Fetching the router may first build it from the bound activity. A null presenter from the
     * module throws NullPointerException with the message below.
     */
    @Override
    public RecordsPresenter get() {
        return Preconditions.checkNotNull(
                module.recordsPresenter(routerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point the component uses; it only pairs the module with the router provider.
     */
    public static Factory<RecordsPresenter> create(
            RecordsModule module,
            Provider<RecordsRouter> routerProvider) {
        return new RecordsModule_RecordsPresenterFactory(
                module, routerProvider);
    }
}
