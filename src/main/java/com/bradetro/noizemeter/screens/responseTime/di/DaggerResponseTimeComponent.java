/*
 * Wires the response-time screen's object graph. A Builder collects the activity, the
 * application-wide AppComponent and an optional ResponseTimeModule, and initialize then builds a
 * chain of providers in which each feeds the next: the activity feeds the router; storage feeds
 * the repository, which feeds the interactor; and the router and interactor together feed the
 * presenter. The router, repository, interactor and presenter providers are wrapped in
 * DoubleCheck, so each object is created at most once per component and then reused. inject writes
 * that presenter into an activity, while activity() and storage() expose the bound activity and
 * the AppComponent's storage.
 */
package com.bradetro.noizemeter.screens.responseTime.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity;
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity_MembersInjector;
import com.bradetro.noizemeter.screens.responseTime.ResponseTimePresenter;
import com.bradetro.noizemeter.screens.responseTime.data.ResponseTimeRepository;
import com.bradetro.noizemeter.screens.responseTime.domain.ResponseTimeInteractor;
import com.bradetro.noizemeter.screens.responseTime.router.ResponseTimeRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResponseTimeComponent implements ResponseTimeComponent {
    private Provider<ResponseTimeActivity> activityProvider;

    private Provider<ResponseTimeRouter> settingsRouterProvider;

    private Provider<LocalStorage> storageProvider;

    private Provider<ResponseTimeRepository> repositoryProvider;

    private Provider<ResponseTimeInteractor> interactorProvider;

    private Provider<ResponseTimePresenter> settingsPresenterProvider;

    private MembersInjector<ResponseTimeActivity> responseTimeActivityMembersInjector;

    private DaggerResponseTimeComponent(Builder builder) {

        initialize(builder);
    }

    public static ResponseTimeComponent.Builder builder() {

        return new Builder();
    }

    /**
     * The order matters because each provider is built from ones assigned above it, and moving a
     * line above its inputs would hand a null provider to a factory. No screen object is created
     * here; each one is made on its first get().
     */
    private void initialize(Builder builder) {
        // Every get() returns the exact activity instance that was given to the builder.
        this.activityProvider = InstanceFactory.create(builder.activity);
        this.settingsRouterProvider = DoubleCheck.provider(ResponseTimeModule_SettingsRouterFactory.create(builder.responseTimeModule, activityProvider));
        // Storage is not cached in this component, so each get() asks the AppComponent again.
        this.storageProvider = new AppComponentStorageProvider(builder.appComponent);
        this.repositoryProvider = DoubleCheck.provider(ResponseTimeModule_RepositoryFactory.create(builder.responseTimeModule, storageProvider));
        this.interactorProvider = DoubleCheck.provider(ResponseTimeModule_InteractorFactory.create(builder.responseTimeModule, repositoryProvider));
        this.settingsPresenterProvider = DoubleCheck.provider(ResponseTimeModule_SettingsPresenterFactory.create(builder.responseTimeModule, settingsRouterProvider, interactorProvider));
        this.responseTimeActivityMembersInjector = ResponseTimeActivity_MembersInjector.create(settingsPresenterProvider);
    }

    @Override
    public void inject(ResponseTimeActivity target) {
        // Injecting the same or another activity twice hands over the same presenter, because the
        // presenter provider is double-checked.
        responseTimeActivityMembersInjector.injectMembers(target);
    }

    @Override
    public ResponseTimeActivity activity() {
        return activityProvider.get();
    }

    @Override
    public LocalStorage storage() {
        return storageProvider.get();
    }

    /**
     * build() requires appComponent and activity to be set first, and otherwise throws
     * IllegalStateException naming the missing type. The module may be left out, in which case
     * build() creates a new ResponseTimeModule. Each setter rejects null at once, and calling a
     * setter again replaces the earlier value.
     */
    private static final class Builder implements ResponseTimeComponent.Builder {
        private ResponseTimeModule responseTimeModule;

        private AppComponent appComponent;

        private ResponseTimeActivity activity;

        @Override
        public ResponseTimeComponent build() {
            if (responseTimeModule == null) {
                this.responseTimeModule = new ResponseTimeModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (activity == null) {
                throw new IllegalStateException(ResponseTimeActivity.class.getCanonicalName() + " must be set");
            }
            return new DaggerResponseTimeComponent(this);
        }

        @Override
        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder activity(ResponseTimeActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder plus(ResponseTimeModule module) {
            this.responseTimeModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static class AppComponentStorageProvider implements Provider<LocalStorage> {
        private final AppComponent appComponent;

        AppComponentStorageProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LocalStorage get() {
            // A null storage from the AppComponent is turned into a NullPointerException with this
            // message at the point of use, instead of being passed on to the repository.
            return Preconditions.checkNotNull(appComponent.storage(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
