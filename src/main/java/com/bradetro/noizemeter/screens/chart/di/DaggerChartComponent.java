/*
 * Wires the chart screen's objects and injects them into a ChartFragment. The builder requires a
 * MainComponent and creates a default ChartModule when none is given. initialize then turns four
 * MainComponent accessors into providers and chains the chart factories. Storage feeds the
 * repository, and the repository and configuration feed the interactor. Router, interactor,
 * storage and record holder feed the presenter. Router, repository, interactor and presenter are
 * wrapped in DoubleCheck, so there is one of each per component. Values backed by MainComponent
 * are asked of it on each use.
 */
package com.bradetro.noizemeter.screens.chart.di;

import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.chart.ChartFragment;
import com.bradetro.noizemeter.screens.chart.ChartFragment_MembersInjector;
import com.bradetro.noizemeter.screens.chart.ChartPresenter;
import com.bradetro.noizemeter.screens.chart.data.ChartRepository;
import com.bradetro.noizemeter.screens.chart.domain.ChartInteractor;
import com.bradetro.noizemeter.screens.chart.router.ChartRouter;
import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.main.di.MainComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChartComponent implements ChartComponent {
  private Provider<MainActivity> activityProvider;

  private Provider<ChartRouter> chartRouterProvider;

  private Provider<LocalStorage> storageProvider;

  private Provider<ChartRepository> repositoryProvider;

  private Provider<AppConfigurationRepository> appConfigRepositoryProvider;

  private Provider<ChartInteractor> interactorProvider;

  private Provider<RecordInfoHolder> recordFileHolderProvider;

  private Provider<ChartPresenter> chartPresenterProvider;

  private MembersInjector<ChartFragment> chartFragmentMembersInjector;

  private DaggerChartComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives providers assigned earlier in this method.
   * Moving a line above the provider it uses would pass null into that factory, and the first
   * get() would then fail.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.activityProvider =
        new com_bradetro_noizemeter_screens_main_di_MainComponent_activity(
            builder.mainComponent);

    // DoubleCheck.provider memoizes. The first get() calls ChartModule.chartRouter, and later
    // calls return that same router, so every consumer within this component shares it.
    this.chartRouterProvider =
        DoubleCheck.provider(ChartModule_ChartRouterFactory.create(builder.chartModule, activityProvider));

    // Left unwrapped: both the repository factory and the presenter factory read it, and each read
    // calls mainComponent.storage() again.
    this.storageProvider =
        new com_bradetro_noizemeter_screens_main_di_MainComponent_storage(
            builder.mainComponent);

    this.repositoryProvider =
        DoubleCheck.provider(ChartModule_RepositoryFactory.create(builder.chartModule, storageProvider));

    this.appConfigRepositoryProvider =
        new com_bradetro_noizemeter_screens_main_di_MainComponent_appConfigRepository(
            builder.mainComponent);

    this.interactorProvider =
        DoubleCheck.provider(
            ChartModule_InteractorFactory.create(
                builder.chartModule, repositoryProvider, appConfigRepositoryProvider));

    // Read only by the presenter factory below; each read goes to MainComponent.
    this.recordFileHolderProvider =
        new com_bradetro_noizemeter_screens_main_di_MainComponent_recordFileHolder(
            builder.mainComponent);

    this.chartPresenterProvider =
        DoubleCheck.provider(
            ChartModule_ChartPresenterFactory.create(
                builder.chartModule,
                chartRouterProvider,
                interactorProvider,
                storageProvider,
                recordFileHolderProvider));

    // The injector receives the memoized presenter provider, so every presenter it obtains through
    // this component is the same instance.
    this.chartFragmentMembersInjector =
        ChartFragment_MembersInjector.create(chartPresenterProvider);
  }

  @Override
  public void inject(ChartFragment chartFragment) {
    chartFragmentMembersInjector.injectMembers(chartFragment);
  }

  public static final class Builder {
    private ChartModule chartModule;

    private MainComponent mainComponent;

    private Builder() {}

    /**
     * A missing chartModule can be replaced with new ChartModule(). A missing mainComponent throws
     * IllegalStateException naming MainComponent, because four of the providers read from it and
     * there is no default.
     */
    public ChartComponent build() {
      if (chartModule == null) {
        this.chartModule = new ChartModule();
      }
      if (mainComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChartComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the null check in build() only catches a
     * setter that was never called.
     */
    public Builder chartModule(ChartModule chartModule) {
      this.chartModule = Preconditions.checkNotNull(chartModule);
      return this;
    }

    /**
     * Same null rule as chartModule: a null argument fails here, not later in build().
     */
    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }

  /**
   * Each of the four nested providers wraps one MainComponent accessor. It calls that accessor on
   * every get(), with no caching, and turns a null answer into NullPointerException with the
   * message shown.
   */
  private static class com_bradetro_noizemeter_screens_main_di_MainComponent_activity
      implements Provider<MainActivity> {
    private final MainComponent mainComponent;

    com_bradetro_noizemeter_screens_main_di_MainComponent_activity(
        MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public MainActivity get() {
      return Preconditions.checkNotNull(
          mainComponent.activity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_bradetro_noizemeter_screens_main_di_MainComponent_storage
      implements Provider<LocalStorage> {
    private final MainComponent mainComponent;

    com_bradetro_noizemeter_screens_main_di_MainComponent_storage(
        MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public LocalStorage get() {
      return Preconditions.checkNotNull(
          mainComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_bradetro_noizemeter_screens_main_di_MainComponent_appConfigRepository
      implements Provider<AppConfigurationRepository> {
    private final MainComponent mainComponent;

    com_bradetro_noizemeter_screens_main_di_MainComponent_appConfigRepository(
        MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public AppConfigurationRepository get() {
      return Preconditions.checkNotNull(
          mainComponent.appConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_bradetro_noizemeter_screens_main_di_MainComponent_recordFileHolder
      implements Provider<RecordInfoHolder> {
    private final MainComponent mainComponent;

    com_bradetro_noizemeter_screens_main_di_MainComponent_recordFileHolder(
        MainComponent mainComponent) {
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
