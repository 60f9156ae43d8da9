/*
 * Wires the records-map screen's objects for one activity. The builder collects the activity, an
 * app-level component and an optional module. initialize() then chains providers: activity to
 * router and to storage, storage to repository, repository to interactor, and router plus
 * interactor to presenter. inject() writes that presenter into the activity, activity() returns
 * the bound instance, and storage() forwards to the app-level component. Each module-backed
 * provider is wrapped so its value is built on first request and reused for the life of this
 * component.
 */
package com.bradetro.noizemeter.screens.recordsMap.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository;
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor;
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity;
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity_MembersInjector;
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapPresenter;
import com.bradetro.noizemeter.screens.recordsMap.router.RecordsMapRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecordsMapComponent implements RecordsMapComponent {
  private Provider<RecordsMapActivity> activityProvider;

  private Provider<RecordsMapRouter> routerProvider;

  private Provider<RecordStorage> storageProvider;

  private Provider<RecordListRepository> repositoryProvider;

  private Provider<RecordListInteractor> interactorProvider;

  private Provider<RecordsMapPresenter> recordsMapPresenterProvider;

  private MembersInjector<RecordsMapActivity> recordsMapActivityMembersInjector;

  private Provider<LocalStorage> localStorageProvider;

  private DaggerRecordsMapComponent(Builder builder) {
    initialize(builder);
  }

  public static RecordsMapComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the provider field passed to it when it is built, so
   * a dependency must be assigned before the line that uses it. Moving a line up would hand a
   * still-null field to its dependant.
   */
  private void initialize(final Builder builder) {

    // Binds the exact activity object given to the builder, so every get() returns that same
    // reference.
    this.activityProvider = InstanceFactory.create(builder.activity);
    // DoubleCheck caches the first result. Router, storage, repository, interactor and presenter
    // are therefore each created once per component, and only when first requested.
    this.routerProvider =
        DoubleCheck.provider(
            RecordsMapModule_RouterFactory.create(builder.recordsMapModule, activityProvider));
    this.storageProvider =
        DoubleCheck.provider(
            RecordsMapModule_StorageFactory.create(builder.recordsMapModule, activityProvider));
    this.repositoryProvider =
        DoubleCheck.provider(
            RecordsMapModule_RepositoryFactory.create(builder.recordsMapModule, storageProvider));
    this.interactorProvider =
        DoubleCheck.provider(
            RecordsMapModule_InteractorFactory.create(builder.recordsMapModule, repositoryProvider));
    this.recordsMapPresenterProvider =
        DoubleCheck.provider(
            RecordsMapModule_RecordsMapPresenterFactory.create(
                builder.recordsMapModule, routerProvider, interactorProvider));
    this.recordsMapActivityMembersInjector =
        RecordsMapActivity_MembersInjector.create(recordsMapPresenterProvider);
    // This provider is not cached here, so each storage() call goes back to the app component,
    // which decides whether the LocalStorage is shared. This path is separate from the
    // RecordStorage the repository gets from the module.
    this.localStorageProvider = new AppComponentStorageProvider(builder.appComponent);
  }

  @Override
  public void inject(RecordsMapActivity activity) {
    recordsMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public RecordsMapActivity activity() {
    return activityProvider.get();
  }

  @Override
  public LocalStorage storage() {
    return localStorageProvider.get();
  }

  private static final class Builder implements RecordsMapComponent.Builder {
    private RecordsMapModule recordsMapModule;

    private RecordsMapActivity activity;

    private AppComponent appComponent;

    @Override
    public RecordsMapComponent build() {
      // The module falls back to a new one when plus() was never called. A missing app component
      // or activity fails here at build time rather than later at the first get().
      if (recordsMapModule == null) {
        this.recordsMapModule = new RecordsMapModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(RecordsMapActivity.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecordsMapComponent(this);
    }

    @Override
    public Builder plus(RecordsMapModule module) {
      // Each setter rejects null at once and returns the same builder for chaining. Calling a
      // setter twice keeps the last value.
      this.recordsMapModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder activity(RecordsMapActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the app component's storage() method into a Provider so it can sit beside the other
   * providers.
   */
  private static class AppComponentStorageProvider implements Provider<LocalStorage> {
    private final AppComponent appComponent;

    AppComponentStorageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocalStorage get() {
      // A null from the app component becomes a NullPointerException carrying this message instead
      // of being returned.
      return Preconditions.checkNotNull(
          appComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
