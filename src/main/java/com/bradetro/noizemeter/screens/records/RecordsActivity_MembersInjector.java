/*
 * Puts a RecordsPresenter into a RecordsActivity by assigning its presenter field from the given
 * provider.
 */
package com.bradetro.noizemeter.screens.records;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordsActivity_MembersInjector implements MembersInjector<RecordsActivity> {

    private final Provider<RecordsPresenter> presenterProvider;

    public RecordsActivity_MembersInjector(Provider<RecordsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RecordsActivity> create(
            Provider<RecordsPresenter> presenterProvider) {
        return new RecordsActivity_MembersInjector(presenterProvider);
    }

    /**
     * A null activity is rejected with NullPointerException before the provider is touched, so no
     * presenter is built for it.
     */
    @Override
    public void injectMembers(RecordsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A direct field write, so presenter must stay accessible from this package. With
        // DaggerRecordsComponent's scoped provider, injecting twice assigns the same presenter.
        instance.presenter = presenterProvider.get();
    }
}
