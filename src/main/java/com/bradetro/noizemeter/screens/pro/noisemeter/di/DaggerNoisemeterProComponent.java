/*
 * Builds the object graph for the pro noisemeter screen. A builder collects the activity, an
 * AppComponent and an optional module, and initialize then wires providers in dependency order:
 * the activity feeds the router, app storage feeds the repository, the repository feeds the
 * interactor, and the router plus interactor feed the presenter. The presenter provider finally
 * goes into the activity's members injector. Every module-backed provider is wrapped in
 * DoubleCheck, so each component instance creates its router, repository, interactor and presenter
 * at most once, lazily on the first get(). The inject, activity and storage methods read from
 * these providers.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity;
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity_MembersInjector;
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProPresenter;
import com.bradetro.noizemeter.screens.pro.noisemeter.data.NoisemeterProRepository;
import com.bradetro.noizemeter.screens.pro.noisemeter.domain.NoisemeterProInteractor;
import com.bradetro.noizemeter.screens.pro.noisemeter.router.NoisemeterProRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNoisemeterProComponent implements NoisemeterProComponent {
  private Provider<NoisemeterProActivity> activityProvider;

  private Provider<NoisemeterProRouter> routerProvider;

  private Provider<LocalStorage> storageProvider;

  private Provider<NoisemeterProRepository> repositoryProvider;

  private Provider<NoisemeterProInteractor> interactorProvider;

  private Provider<NoisemeterProPresenter> proPresenterProvider;

  private MembersInjector<NoisemeterProActivity> noisemeterProActivityMembersInjector;

  private DaggerNoisemeterProComponent(Builder builder) {
    initialize(builder);
  }

  public static NoisemeterProComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into the next factory at the moment it is assigned, so
   * creating a factory before its inputs would hand it a still-null provider field.
   */
  private void initialize(final Builder builder) {
    // InstanceFactory returns the very activity given to the builder on every get().
    this.activityProvider = InstanceFactory.create(builder.activity);
    this.routerProvider =
        DoubleCheck.provider(
            NoisemeterProModule_RouterFactory.create(builder.noisemeterProModule, activityProvider));
    // Storage is not wrapped in DoubleCheck, so each get() asks the AppComponent again.
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.repositoryProvider =
        DoubleCheck.provider(
            NoisemeterProModule_RepositoryFactory.create(
                builder.noisemeterProModule, storageProvider));
    this.interactorProvider =
        DoubleCheck.provider(
            NoisemeterProModule_InteractorFactory.create(
                builder.noisemeterProModule, repositoryProvider));
    this.proPresenterProvider =
        DoubleCheck.provider(NoisemeterProModule_ProPresenterFactory.create(
            builder.noisemeterProModule, routerProvider, interactorProvider));
    // The injector shares the memoized proPresenterProvider, so every activity injected through
    // this component receives the same presenter instance.
    this.noisemeterProActivityMembersInjector =
        NoisemeterProActivity_MembersInjector.create(proPresenterProvider);
  }

  @Override
  public void inject(NoisemeterProActivity activity) {
    noisemeterProActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public NoisemeterProActivity activity() {
    return activityProvider.get();
  }

  @Override
  public LocalStorage storage() {
    return storageProvider.get();
  }

  private static final class Builder implements NoisemeterProComponent.Builder {
    private NoisemeterProModule noisemeterProModule;

    private AppComponent appComponent;

    private NoisemeterProActivity activity;

    @Override
    public NoisemeterProComponent build() {
      // The module is optional and defaults to a fresh NoisemeterProModule, while the AppComponent
      // and activity are required; missing either throws IllegalStateException naming the absent
      // type.
      if (noisemeterProModule == null) {
        this.noisemeterProModule = new NoisemeterProModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(
            NoisemeterProActivity.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoisemeterProComponent(this);
    }

    @Override
    public Builder plus(NoisemeterProModule module) {
      // Null arguments are rejected at once by checkNotNull rather than later at build time.
      this.noisemeterProModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder activity(NoisemeterProActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }

  private static class StorageProvider implements Provider<LocalStorage> {
    private final AppComponent appComponent;

    StorageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocalStorage get() {
      // A null from appComponent.storage() is turned into an exception here, at first use, rather
      // than when the component is built.
      return Preconditions.checkNotNull(
          appComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
