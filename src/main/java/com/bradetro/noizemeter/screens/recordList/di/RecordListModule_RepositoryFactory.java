/*
 * Supplies a RecordListRepository by passing a RecordStorage from the given provider to the
 * module's repository method. The record list component scopes this factory with DoubleCheck, so
 * one repository exists per component. The factory itself builds a new one on each get.
 */
package com.bradetro.noizemeter.screens.recordList.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordListModule_RepositoryFactory implements Factory<RecordListRepository> {

    private final RecordListModule module;

    private final Provider<RecordStorage> storageProvider;

    public RecordListModule_RepositoryFactory(
            RecordListModule module, Provider<RecordStorage> storageProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
    }

    /**
     * Fetching storage here may first resolve the activity from the parent component. A null
     * repository from the module throws NullPointerException with the message below.
     */
    @Override
    public RecordListRepository get() {
        return Preconditions.checkNotNull(
                module.repository(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecordListRepository> create(
            RecordListModule module, Provider<RecordStorage> storageProvider) {
        return new RecordListModule_RepositoryFactory(module, storageProvider);
    }
}
