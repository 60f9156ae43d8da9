/*
 * Builds the object graph for the calibration screen from an AppComponent, a CalibrationModule and
 * the CalibrationActivity, all handed over through the Builder. initialize chains the providers so
 * that activity feeds the router, storage feeds the repository and then the interactor. The
 * router, the interactor and the record info holder together feed the presenter, which the members
 * injector puts into the activity. Router, repository, interactor and presenter are each memoized
 * by DoubleCheck, so one instance lives per component. Storage and the record info holder are
 * fetched from the AppComponent on every request.
 */
package com.bradetro.noizemeter.screens.calibration.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.calibration.CalibrationActivity;
import com.bradetro.noizemeter.screens.calibration.CalibrationActivity_MembersInjector;
import com.bradetro.noizemeter.screens.calibration.CalibrationPresenter;
import com.bradetro.noizemeter.screens.calibration.data.CalibrationRepository;
import com.bradetro.noizemeter.screens.calibration.domain.CalibrationInteractor;
import com.bradetro.noizemeter.screens.calibration.router.CalibrationRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class DaggerCalibrationComponent implements CalibrationComponent {

  private Provider<CalibrationActivity> activityProvider;

  private Provider<CalibrationRouter> routerProvider;

  private Provider<LocalStorage> storageProvider;

  private Provider<CalibrationRepository> repositoryProvider;

  private Provider<CalibrationInteractor> interactorProvider;

  private Provider<RecordInfoHolder> recordFileHolderProvider;

  private Provider<CalibrationPresenter> settingsPresenterProvider;

  private MembersInjector<CalibrationActivity> calibrationActivityMembersInjector;

  /**
   * Only build can call this, and it has already checked that the app component and the activity
   * are set.
   */
  private DaggerCalibrationComponent(Builder builder) {

    initialize(builder);
  }

  public static CalibrationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before any provider that depends on it is created, because the
   * factories capture the provider objects at this point.
   */
  private void initialize(final Builder builder) {
    // The activity is held as a fixed instance, so activity() and the router factory always see
    // the object given to the builder.
    this.activityProvider = InstanceFactory.create(builder.activity);
    // DoubleCheck memoizes the first router it gets and returns that same router for the life of
    // this component.
    this.routerProvider =
        DoubleCheck.provider(
            CalibrationModule_RouterFactory.create(builder.calibrationModule, activityProvider));
    // This provider is not wrapped in DoubleCheck, so each get asks appComponent.storage() again.
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.repositoryProvider =
        DoubleCheck.provider(
            CalibrationModule_RepositoryFactory.create(
                builder.calibrationModule, storageProvider));
    this.interactorProvider =
        DoubleCheck.provider(
            CalibrationModule_InteractorFactory.create(
                builder.calibrationModule, repositoryProvider));
    // This provider is also unwrapped and asks appComponent.recordFileHolder() on every get.
    this.recordFileHolderProvider = new RecordInfoHolderProvider(builder.appComponent);
    this.settingsPresenterProvider =
        DoubleCheck.provider(
            CalibrationModule_SettingsPresenterFactory.create(
                builder.calibrationModule,
                routerProvider,
                interactorProvider,
                recordFileHolderProvider));
    // The injector receives the memoized presenter provider, so repeated inject calls give the
    // activity the same presenter.
    this.calibrationActivityMembersInjector =
        CalibrationActivity_MembersInjector.create(settingsPresenterProvider);
  }

  @Override
  public void inject(CalibrationActivity settingsActivity) {
    // A null activity makes the injector throw a NullPointerException.
    calibrationActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public CalibrationActivity activity() {
    return activityProvider.get();
  }

  @Override
  public LocalStorage storage() {
    return storageProvider.get();
  }

  /**
   * Collects the three inputs for the component. Each setter rejects null with checkNotNull and
   * returns this, so calls can be chained in any order before build.
   */
  private static final class Builder implements CalibrationComponent.Builder {

    private AppComponent appComponent;

    private CalibrationModule calibrationModule;

    private CalibrationActivity activity;

    @Override
    public Builder appComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder plus(CalibrationModule module) {
      this.calibrationModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public CalibrationComponent build() {
      // A missing module is not an error: a default CalibrationModule is created. The app
      // component and the activity, by contrast, are required.
      if (calibrationModule == null) {
        this.calibrationModule = new CalibrationModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(CalibrationActivity.class.getCanonicalName() + " must be set");
      }
      return new DaggerCalibrationComponent(this);
    }

    @Override
    public Builder activity(CalibrationActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }

  /**
   * Adapts the parent AppComponent's recordFileHolder method into a Provider. It keeps no result,
   * and a null value from the parent is rejected.
   */
  private static class RecordInfoHolderProvider implements Provider<RecordInfoHolder> {

    private final AppComponent appComponent;

    RecordInfoHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RecordInfoHolder get() {
      return Preconditions.checkNotNull(appComponent.recordFileHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts AppComponent.storage into a Provider. It caches nothing and throws a
   * NullPointerException when the parent returns null.
   */
  private static class StorageProvider implements Provider<LocalStorage> {

    private final AppComponent appComponent;

    StorageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocalStorage get() {
      return Preconditions.checkNotNull(appComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
