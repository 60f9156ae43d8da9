/*
 * Wires the home screen's objects into a graph and injects them into a HomeFragment. The Builder
 * requires a parent MainComponent and supplies a default HomeModule. initialize then builds
 * providers: home-level objects come from HomeModule factories and are cached once per component,
 * while the activity, local storage, app configuration and record info holder are fetched from the
 * parent component on each request. Construction only links providers and calls no get, so objects
 * are first built when inject pulls the presenter through the chain.
 */
package com.bradetro.noizemeter.screens.home.di;

import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.RecordStorage;
import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.data.location.LocationProvider;
import com.bradetro.noizemeter.screens.home.HomeFragment;
import com.bradetro.noizemeter.screens.home.HomeFragment_MembersInjector;
import com.bradetro.noizemeter.screens.home.HomePresenter;
import com.bradetro.noizemeter.screens.home.data.HomeRepository;
import com.bradetro.noizemeter.screens.home.domain.HomeInteractor;
import com.bradetro.noizemeter.screens.home.router.HomeRouter;
import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.main.di.MainComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Each get asks the parent for the activity, and nothing is cached here; the router, record
   * storage and location factories all read from this one provider.
   */
  private Provider<MainActivity> activityProvider;

  private Provider<HomeRouter> homeRouterProvider;

  private Provider<RecordStorage> storageProvider;

  private Provider<LocalStorage> localStorageProvider;

  private Provider<HomeRepository> repositoryProvider;

  private Provider<AppConfigurationRepository> appConfigRepositoryProvider;

  private Provider<LocationProvider> locationProvider;

  private Provider<HomeInteractor> interactorProvider;

  private Provider<RecordInfoHolder> recordFileHolderProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Order is required: each field must be assigned before a later factory captures it. For
    // example, homeRouterProvider is built from activityProvider, and moving it first would hand
    // the factory a null provider.
    this.activityProvider = new MainActivityProvider(builder.mainComponent);
    // DoubleCheck keeps the first result, so every request within this component gets the same
    // router.
    this.homeRouterProvider =
        DoubleCheck.provider(HomeModule_HomeRouterFactory.create(builder.homeModule, activityProvider));
    this.storageProvider =
        DoubleCheck.provider(HomeModule_StorageFactory.create(builder.homeModule, activityProvider));
    // This is not wrapped in DoubleCheck, so whether the same LocalStorage comes back each time
    // depends on the parent component.
    this.localStorageProvider = new LocalStorageProvider(builder.mainComponent);
    // The repository uses both storage providers, and the interactor below depends on it, so this
    // must stay above the interactor.
    this.repositoryProvider =
        DoubleCheck.provider(
            HomeModule_RepositoryFactory.create(
                builder.homeModule, storageProvider, localStorageProvider));
    this.appConfigRepositoryProvider = new AppConfigurationRepositoryProvider(builder.mainComponent);
    this.locationProvider =
        DoubleCheck.provider(
            HomeModule_LocationProviderFactory.create(builder.homeModule, activityProvider));
    // On its first get, the cached interactor resolves the repository, the configuration and the
    // location provider, in that order.
    this.interactorProvider =
        DoubleCheck.provider(
            HomeModule_InteractorFactory.create(
                builder.homeModule,
                repositoryProvider,
                appConfigRepositoryProvider,
                locationProvider));
    this.recordFileHolderProvider = new RecordInfoHolderProvider(builder.mainComponent);
    // The presenter sits at the top of the graph; its first get builds the router and interactor
    // chains and reads local storage and the record info holder. The repository is given the same
    // LocalStorage provider.
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomeModule_HomePresenterFactory.create(
                builder.homeModule,
                homeRouterProvider,
                interactorProvider,
                localStorageProvider,
                recordFileHolderProvider));
    // The injector holds the cached presenter provider, so fragments injected by one component
    // share a single presenter.
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private MainComponent mainComponent;

    private Builder() {}

    /**
     * If homeModule is not set, a default is used; a missing mainComponent fails here with an
     * IllegalStateException naming the class.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      if (mainComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      // checkNotNull throws on null, so a null argument fails at this call rather than later at
      // build.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's activity accessor to a Provider and throws with the given message if the
   * parent returns null. The three classes below follow the same pattern for their own accessors.
   */
  private static class MainActivityProvider implements Provider<MainActivity> {
    private final MainComponent mainComponent;

    MainActivityProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public MainActivity get() {
      return Preconditions.checkNotNull(
          mainComponent.activity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls mainComponent.storage() on every get, with the same null check.
   */
  private static class LocalStorageProvider implements Provider<LocalStorage> {
    private final MainComponent mainComponent;

    LocalStorageProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public LocalStorage get() {
      return Preconditions.checkNotNull(
          mainComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passes the parent's configuration repository through on each get and rejects null.
   */
  private static class AppConfigurationRepositoryProvider
      implements Provider<AppConfigurationRepository> {
    private final MainComponent mainComponent;

    AppConfigurationRepositoryProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public AppConfigurationRepository get() {
      return Preconditions.checkNotNull(
          mainComponent.appConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads recordFileHolder() from the parent on every get and rejects null.
   */
  private static class RecordInfoHolderProvider implements Provider<RecordInfoHolder> {
    private final MainComponent mainComponent;

    RecordInfoHolderProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public RecordInfoHolder get() {
      return Preconditions.checkNotNull(
          mainComponent.recordFileHolder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
