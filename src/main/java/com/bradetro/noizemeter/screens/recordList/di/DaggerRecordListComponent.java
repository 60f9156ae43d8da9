/*
 * Assembles the record list screen's objects from a parent RecordsComponent and an optional
 * RecordListModule. The activity comes from the parent. The router and the storage are built from
 * the activity, the repository from the storage, and the interactor from the repository. The
 * presenter is built from the router and the interactor. Each of these except the activity is
 * wrapped in DoubleCheck, so it is created on the first get and reused for the life of this
 * component instance. inject hands that one presenter to fragments through their members injector.
 */
package com.bradetro.noizemeter.screens.recordList.di;

import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.screens.recordList.RecordListFragment;
import com.bradetro.noizemeter.screens.recordList.RecordListFragment_MembersInjector;
import com.bradetro.noizemeter.screens.recordList.RecordListPresenter;
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository;
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor;
import com.bradetro.noizemeter.screens.recordList.router.RecordListRouter;
import com.bradetro.noizemeter.screens.records.RecordsActivity;
import com.bradetro.noizemeter.screens.records.di.RecordsComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecordListComponent implements RecordListComponent {

    private Provider<RecordsActivity> activityProvider;

    private Provider<RecordListRouter> recordListRouterProvider;

    private Provider<RecordStorage> storageProvider;

    private Provider<RecordListRepository> repositoryProvider;

    private Provider<RecordListInteractor> interactorProvider;

    private Provider<RecordListPresenter> recordListPresenterProvider;

    private MembersInjector<RecordListFragment> recordListFragmentMembersInjector;

    private DaggerRecordListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters because each factory stores the provider reference it is given at
     * create time. If, for example, the interactor line ran before the repository line, the
     * interactor factory would hold null and fail on its first get.
     */
    private void initialize(final Builder builder) {
        // Not cached here: every get calls the parent's activity() again and turns a null result
        // into an exception.
        this.activityProvider = new RecordsActivityProvider(builder.recordsComponent);
        this.recordListRouterProvider =
                DoubleCheck.provider(
                        RecordListModule_RecordListRouterFactory.create(
                                builder.recordListModule, activityProvider));
        this.storageProvider =
                DoubleCheck.provider(
                        RecordListModule_StorageFactory.create(
                                builder.recordListModule, activityProvider));
        this.repositoryProvider =
                DoubleCheck.provider(
                        RecordListModule_RepositoryFactory.create(
                                builder.recordListModule, storageProvider));
        this.interactorProvider =
                DoubleCheck.provider(
                        RecordListModule_InteractorFactory.create(
                                builder.recordListModule, repositoryProvider));
        // Needs both the router and the interactor providers to be assigned above. Scoping means
        // that every fragment injected from this component shares one presenter.
        this.recordListPresenterProvider =
                DoubleCheck.provider(
                        RecordListModule_RecordListPresenterFactory.create(
                                builder.recordListModule, recordListRouterProvider, interactorProvider));
        // The injector keeps the scoped provider, so repeated inject calls reuse the presenter
        // built on the first call.
        this.recordListFragmentMembersInjector =
                RecordListFragment_MembersInjector.create(recordListPresenterProvider);
    }

    /**
     * The first call here triggers the whole chain, from activity through storage, repository,
     * interactor and router, to the presenter.
     */
    @Override
    public void inject(RecordListFragment fragment) {
        recordListFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private RecordListModule recordListModule;

        private RecordsComponent recordsComponent;

        private Builder() {
        }

        /**
         * The module is optional and defaults to a new instance. The parent component is required,
         * and a missing one fails here with IllegalStateException rather than later during
         * injection.
         */
        public RecordListComponent build() {
            if (recordListModule == null) {
                this.recordListModule = new RecordListModule();
            }
            if (recordsComponent == null) {
                throw new IllegalStateException(RecordsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRecordListComponent(this);
        }

        /**
         * checkNotNull rejects null immediately, so null cannot be passed to mean "use the default
         * module"; leave the setter uncalled instead.
         */
        public Builder recordListModule(RecordListModule recordListModule) {
            this.recordListModule = Preconditions.checkNotNull(recordListModule);
            return this;
        }

        public Builder recordsComponent(RecordsComponent recordsComponent) {
            this.recordsComponent = Preconditions.checkNotNull(recordsComponent);
            return this;
        }
    }

    /**
     * Adapts the parent component's activity() accessor to the Provider interface the factories
     * expect.
     */
    private static class RecordsActivityProvider implements Provider<RecordsActivity> {
        private final RecordsComponent recordsComponent;

        RecordsActivityProvider(RecordsComponent recordsComponent) {
            this.recordsComponent = recordsComponent;
        }

        @Override
        public RecordsActivity get() {
            return Preconditions.checkNotNull(
                    recordsComponent.activity(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
