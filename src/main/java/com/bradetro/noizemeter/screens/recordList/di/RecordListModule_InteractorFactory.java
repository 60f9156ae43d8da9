/*
 * Supplies a RecordListInteractor by passing a repository from the given provider to the module's
 * interactor method. The factory does no caching of its own. The record list component wraps it in
 * DoubleCheck, so there the module method runs once per component.
 */
package com.bradetro.noizemeter.screens.recordList.di;

import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository;
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordListModule_InteractorFactory implements Factory<RecordListInteractor> {

    private final RecordListModule module;

    private final Provider<RecordListRepository> repositoryProvider;

    public RecordListModule_InteractorFactory(
            RecordListModule module, Provider<RecordListRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call fetches a repository first, then calls the module. A null from the module becomes
     * a NullPointerException carrying the message below instead of being returned.
     */
    @Override
    public RecordListInteractor get() {
        return Preconditions.checkNotNull(
                module.interactor(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point the component uses; it just pairs the module with the repository
     * provider.
     */
    public static Factory<RecordListInteractor> create(
            RecordListModule module, Provider<RecordListRepository> repositoryProvider) {
        return new RecordListModule_InteractorFactory(module, repositoryProvider);
    }
}
