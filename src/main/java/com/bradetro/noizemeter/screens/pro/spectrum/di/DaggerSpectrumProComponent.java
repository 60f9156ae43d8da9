/*
 * Wires the spectrum screen's objects together with Dagger. The builder collects an activity, the
 * app-level component and an optional module. initialize then chains providers: the activity feeds
 * the router, the app's storage feeds the repository, the repository feeds the interactor, and the
 * router plus the interactor feed the presenter. The router, repository, interactor and presenter
 * are each wrapped in DoubleCheck, so each is built at most once per component instance and then
 * reused. inject hands the presenter to the activity through the members injector. The private
 * constructor runs initialize, so the providers are set before inject or any accessor can be
 * called.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity;
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity_MembersInjector;
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProPresenter;
import com.bradetro.noizemeter.screens.pro.spectrum.data.SpectrumProRepository;
import com.bradetro.noizemeter.screens.pro.spectrum.domain.SpectrumProInteractor;
import com.bradetro.noizemeter.screens.pro.spectrum.router.SpectrumProRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSpectrumProComponent implements SpectrumProComponent {
  private Provider<SpectrumProActivity> activityProvider;

  private Provider<SpectrumProRouter> routerProvider;

  private Provider<LocalStorage> storageProvider;

  private Provider<SpectrumProRepository> repositoryProvider;

  private Provider<SpectrumProInteractor> interactorProvider;

  private Provider<SpectrumProPresenter> proPresenterProvider;

  private MembersInjector<SpectrumProActivity> spectrumProActivityMembersInjector;

  private DaggerSpectrumProComponent(Builder builder) {
    initialize(builder);
  }

  public static SpectrumProComponent.Builder builder() {
    return new DaggerSpectrumProComponent.Builder();
  }

  /**
   * The order of these assignments matters, because each factory receives providers set on earlier
   * lines; moving a line above the one that sets its input would pass null into that factory.
   */
  private void initialize(final Builder builder) {

    // InstanceFactory returns the exact activity given to the builder on every get.
    this.activityProvider = InstanceFactory.create(builder.activity);
    this.routerProvider = DoubleCheck.provider(SpectrumProModule_RouterFactory.create(builder.spectrumProModule, activityProvider));
    // Storage is not cached here, so each get asks the app component again and any reuse of
    // storage depends on the app component.
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(SpectrumProModule_RepositoryFactory.create(builder.spectrumProModule, storageProvider));
    this.interactorProvider = DoubleCheck.provider(SpectrumProModule_InteractorFactory.create(builder.spectrumProModule, repositoryProvider));
    // Because this provider is a DoubleCheck, calling inject more than once on the same component
    // hands out the same presenter instance each time.
    this.proPresenterProvider = DoubleCheck.provider(SpectrumProModule_ProPresenterFactory.create(builder.spectrumProModule, routerProvider, interactorProvider));
    this.spectrumProActivityMembersInjector = SpectrumProActivity_MembersInjector.create(proPresenterProvider);
  }

  @Override
  public void inject(SpectrumProActivity activity) {
    spectrumProActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public SpectrumProActivity activity() {
    return activityProvider.get();
  }

  @Override
  public LocalStorage storage() {
    return storageProvider.get();
  }

  private static final class Builder implements SpectrumProComponent.Builder {
    private SpectrumProModule spectrumProModule;

    private AppComponent appComponent;

    private SpectrumProActivity activity;

    @Override
    public SpectrumProComponent build() {
      // The module is optional and a default one is made when plus was never called. appComponent
      // and activity are required, and a missing one fails here with IllegalStateException naming
      // its type.
      if (spectrumProModule == null) {
        this.spectrumProModule = new SpectrumProModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(SpectrumProActivity.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpectrumProComponent(this);
    }

    @Override
    public Builder activity(SpectrumProActivity activity) {
      // checkNotNull makes a null argument fail at this setter with NullPointerException rather
      // than later at build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder plus(SpectrumProModule module) {
      this.spectrumProModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Adapts the app component's storage() method into a Provider so the repository factory can
   * depend on it. get throws NullPointerException if storage() returns null.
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
