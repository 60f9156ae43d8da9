/*
 * Builds the object graph for the main screen. The builder collects the activity, a parent
 * AppComponent and an optional MainModule, and initialize links the providers into one chain:
 * storage feeds the repository, the repository feeds the interactor, and router plus interactor
 * feed the presenter. Router, repository, interactor and presenter are each wrapped in
 * DoubleCheck, so each is created once per component and then reused. Storage, configuration
 * repository and record holder are not built here; small adapter providers fetch them from the
 * parent AppComponent on every get. build must succeed, with activity and appComponent set, before
 * inject or any accessor can be used.
 */
package com.bradetro.noizemeter.screens.main.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.main.MainActivity_MembersInjector;
import com.bradetro.noizemeter.screens.main.MainPresenter;
import com.bradetro.noizemeter.screens.main.data.MainRepository;
import com.bradetro.noizemeter.screens.main.domain.MainInteractor;
import com.bradetro.noizemeter.screens.main.router.MainRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Wraps the exact activity given to the builder, so activity() and the router factory always
   * receive that same instance.
   */
  private Provider<MainActivity> activityProvider;

  private Provider<MainRouter> routerProvider;

  private Provider<LocalStorage> storageProvider;

  private Provider<MainRepository> repositoryProvider;

  private Provider<MainInteractor> interactorProvider;

  private Provider<MainPresenter> presenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<AppConfigurationRepository> appConfigRepositoryProvider;

  private Provider<RecordInfoHolder> recordFileHolderProvider;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static MainComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Steps run in dependency order because each factory captures the provider field as it is at
   * that moment; moving a line above the one that assigns its argument would hand the factory a
   * null provider, which fails on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.activityProvider = InstanceFactory.create(builder.activity);
    // DoubleCheck keeps the first router it gets, so every later request in this component returns
    // that same router.
    this.routerProvider = DoubleCheck.provider(MainModule_RouterFactory.create(builder.mainModule, activityProvider));
    // Holds no cache: each get calls appComponent.storage() again, so whether instances repeat
    // depends on the parent component.
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(MainModule_RepositoryFactory.create(builder.mainModule, storageProvider));
    this.interactorProvider = DoubleCheck.provider(MainModule_InteractorFactory.create(builder.mainModule, repositoryProvider));
    // Takes the cached router and interactor providers, so the presenter shares the same router
    // and interactor instances as any other consumer in this component.
    this.presenterProvider = DoubleCheck.provider(MainModule_PresenterFactory.create(builder.mainModule, routerProvider, interactorProvider));
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(presenterProvider);
    // These two providers feed only the accessor methods below, not the presenter chain, so their
    // position after the injector is harmless.
    this.appConfigRepositoryProvider = new AppConfigRepositoryProvider(builder.appComponent);
    this.recordFileHolderProvider = new RecordFileHolderProvider(builder.appComponent);
  }

  @Override
  public void inject(MainActivity activity) {
    // Because presenterProvider is cached, injecting the same or another MainActivity again hands
    // over the identical presenter instance.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public MainActivity activity() {
    return activityProvider.get();
  }

  @Override
  public AppConfigurationRepository appConfigRepository() {
    return appConfigRepositoryProvider.get();
  }

  @Override
  public RecordInfoHolder recordFileHolder() {
    return recordFileHolderProvider.get();
  }

  @Override
  public LocalStorage storage() {
    return storageProvider.get();
  }

  private static final class Builder implements MainComponent.Builder {
    private MainModule mainModule;

    private MainActivity activity;

    private AppComponent appComponent;

    @Override
    public MainComponent build() {
      // The module is optional: without a plus call a default MainModule is created, so plus is
      // needed only to supply a custom instance.
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      // A missing appComponent or activity fails here with IllegalStateException naming the class,
      // rather than later inside a provider.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    @Override
    public Builder activity(MainActivity activity) {
      // checkNotNull throws NullPointerException straight away on null, so the build checks only
      // catch setters that were never called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder plus(MainModule mainModule) {
      // Replaces any module set earlier; the last call wins.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }

  private static class AppConfigRepositoryProvider implements Provider<AppConfigurationRepository> {
    private final AppComponent appComponent;

    AppConfigRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfigurationRepository get() {
      // A null from the parent is turned into a NullPointerException with this message instead of
      // reaching the caller.
      return Preconditions.checkNotNull(appComponent.appConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RecordFileHolderProvider implements Provider<RecordInfoHolder> {
    private final AppComponent appComponent;

    RecordFileHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RecordInfoHolder get() {
      return Preconditions.checkNotNull(appComponent.recordFileHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
