/*
 * Assembles the records screen's objects from a required AppComponent and RecordsActivity and an
 * optional RecordsModule. The activity is bound as a fixed instance. The router is built from it
 * and the presenter from the router, both cached per component through DoubleCheck. inject puts
 * that presenter into an activity. activity() and storage() expose the bound activity and the
 * app's LocalStorage. The record list component reads activity() through its own provider.
 */
package com.bradetro.noizemeter.screens.records.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.records.RecordsActivity;
import com.bradetro.noizemeter.screens.records.RecordsActivity_MembersInjector;
import com.bradetro.noizemeter.screens.records.RecordsPresenter;
import com.bradetro.noizemeter.screens.records.router.RecordsRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecordsComponent implements RecordsComponent {

    private Provider<RecordsActivity> activityProvider;

    private Provider<RecordsRouter> routerProvider;

    private Provider<RecordsPresenter> recordsPresenterProvider;

    private MembersInjector<RecordsActivity> recordsActivityMembersInjector;

    private Provider<LocalStorage> storageProvider;

    /**
     * Returns the interface type, since the Builder class is private. Callers must set
     * appComponent and activity before build.
     */
    public static RecordsComponent.Builder builder() {
        return new Builder();
    }

    private DaggerRecordsComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The router must be assigned before the presenter, and the presenter before the members
     * injector, because each create call stores the provider it receives. The storage provider
     * comes last because nothing here depends on it.
     */
    private void initialize(Builder builder) {
        // InstanceFactory returns the same activity on every get. build has already ensured it is
        // non-null.
        this.activityProvider = InstanceFactory.create(builder.activity);
        this.routerProvider =
                DoubleCheck.provider(
                        RecordsModule_RouterFactory.create(builder.recordsModule, activityProvider));
        this.recordsPresenterProvider =
                DoubleCheck.provider(
                        RecordsModule_RecordsPresenterFactory.create(builder.recordsModule, routerProvider));
        this.recordsActivityMembersInjector = RecordsActivity_MembersInjector.create(recordsPresenterProvider);
        // Not cached: every storage() call asks the app component again and turns a null result
        // into an exception.
        this.storageProvider = new AppStorageProvider(builder.appComponent);
    }

    @Override
    public void inject(RecordsActivity activity) {
        recordsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public RecordsActivity activity() {
        return activityProvider.get();
    }

    @Override
    public LocalStorage storage() {
        return storageProvider.get();
    }

    private static final class Builder implements RecordsComponent.Builder {

        private AppComponent appComponent;

        private RecordsActivity activity;

        private RecordsModule recordsModule;

        private Builder() {
        }

        /**
         * The module defaults to a new instance. appComponent is checked before activity, so when
         * both are missing the exception names AppComponent.
         */
        @Override
        public RecordsComponent build() {
            if (recordsModule == null) {
                this.recordsModule = new RecordsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (activity == null) {
                throw new IllegalStateException(RecordsActivity.class.getCanonicalName() + " must be set");
            }
            return new DaggerRecordsComponent(this);
        }

        @Override
        public Builder activity(RecordsActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Despite its name, this replaces the module rather than adding one; a second call
         * overwrites the first.
         */
        @Override
        public Builder plus(RecordsModule recordsModule) {
            this.recordsModule = Preconditions.checkNotNull(recordsModule);
            return this;
        }
    }

    /**
     * Adapts the app component's storage() accessor to the Provider interface, rejecting a null
     * result.
     */
    private static class AppStorageProvider implements Provider<LocalStorage> {
        private final AppComponent appComponent;

        AppStorageProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LocalStorage get() {
            return Preconditions.checkNotNull(
                    appComponent.storage(), "Cannot return null from a non-@Nullable component method");
        }
    }

}
