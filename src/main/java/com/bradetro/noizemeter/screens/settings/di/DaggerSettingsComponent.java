/*
 * Assembles the settings screen's dependencies from a Builder holding the activity, the
 * AppComponent and an optional SettingsModule. initialize links providers so that the activity
 * yields the router, AppComponent storage yields the repository and then the interactor, and the
 * router with the interactor yields the presenter. All four screen-level providers are wrapped in
 * DoubleCheck, so within one component each object is built once, on first use, and shared
 * afterwards. inject places that presenter into an activity, while activity() and storage() return
 * the bound activity and the AppComponent's storage.
 */
package com.bradetro.noizemeter.screens.settings.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.settings.SettingsActivity;
import com.bradetro.noizemeter.screens.settings.SettingsActivity_MembersInjector;
import com.bradetro.noizemeter.screens.settings.SettingsPresenter;
import com.bradetro.noizemeter.screens.settings.data.SettingsRepository;
import com.bradetro.noizemeter.screens.settings.domain.SettingsInteractor;
import com.bradetro.noizemeter.screens.settings.router.SettingsRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
    private Provider<SettingsActivity> activityProvider;

    private Provider<SettingsRouter> settingsRouterProvider;

    private Provider<LocalStorage> storageProvider;

    private Provider<SettingsRepository> repositoryProvider;

    private Provider<SettingsInteractor> interactorProvider;

    private Provider<SettingsPresenter> settingsPresenterProvider;

    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private DaggerSettingsComponent(Builder builder) {

        initialize(builder);
    }

    public static SettingsComponent.Builder builder() {

        return new Builder();
    }

    /**
     * Each line uses providers assigned above it, so reordering could pass a null provider into a
     * factory. Assigning these fields does not yet create any router, repository, interactor or
     * presenter.
     */
    private void initialize(Builder builder) {
        // The activity given to the builder is returned unchanged on every get().
        this.activityProvider = InstanceFactory.create(builder.activity);
        this.settingsRouterProvider = DoubleCheck.provider(SettingsModule_SettingsRouterFactory.create(builder.settingsModule, activityProvider));
        // This provider caches nothing and queries the AppComponent on each get().
        this.storageProvider = new AppComponentStorageProvider(builder.appComponent);
        this.repositoryProvider = DoubleCheck.provider(SettingsModule_RepositoryFactory.create(builder.settingsModule, storageProvider));
        this.interactorProvider = DoubleCheck.provider(SettingsModule_InteractorFactory.create(builder.settingsModule, repositoryProvider));
        this.settingsPresenterProvider = DoubleCheck.provider(SettingsModule_SettingsPresenterFactory.create(builder.settingsModule, settingsRouterProvider, interactorProvider));
        this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(settingsPresenterProvider);
    }

    @Override
    public void inject(SettingsActivity target) {
        // Every injection receives the same presenter because its provider is double-checked.
        settingsActivityMembersInjector.injectMembers(target);
    }

    @Override
    public SettingsActivity activity() {
        return activityProvider.get();
    }

    @Override
    public LocalStorage storage() {
        return storageProvider.get();
    }

    /**
     * build() throws IllegalStateException naming the missing type if appComponent or activity was
     * never set. A missing module is replaced by a new SettingsModule. Setters reject null
     * immediately, and a repeated setter call overwrites the earlier value.
     */
    private static final class Builder implements SettingsComponent.Builder {
        private SettingsModule settingsModule;

        private AppComponent appComponent;

        private SettingsActivity activity;

        @Override
        public SettingsComponent build() {
            if (settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (activity == null) {
                throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsComponent(this);
        }

        @Override
        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder activity(SettingsActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder plus(SettingsModule module) {
            this.settingsModule = Preconditions.checkNotNull(module);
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
            // A null storage from the AppComponent surfaces here as a NullPointerException with
            // this message.
            return Preconditions.checkNotNull(appComponent.storage(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
