/*
 * Builds the object graph for the pro pop-up screen, following the same pattern as the main screen
 * component. Storage feeds the repository; the repository and the configuration repository feed
 * the interactor; router and interactor feed the presenter, which inject places into the activity.
 * Router, repository, interactor and presenter are cached per component by DoubleCheck. Storage
 * and configuration are fetched from the parent AppComponent on each get. The builder must have an
 * activity and an appComponent before build succeeds.
 */
package com.bradetro.noizemeter.screens.popUpPro.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.common.domain.PopupProRepository;
import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity;
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity_MembersInjector;
import com.bradetro.noizemeter.screens.popUpPro.PopUpProPresenter;
import com.bradetro.noizemeter.screens.popUpPro.domain.PopUpProInteractor;
import com.bradetro.noizemeter.screens.popUpPro.router.PopUpProRouter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPopUpProComponent implements PopUpProComponent {
  private Provider<PopUpProActivity> activityProvider;

  private Provider<PopUpProRouter> routerProvider;

  private Provider<LocalStorage> storageProvider;

  private Provider<PopupProRepository> repositoryProvider;

  private Provider<AppConfigurationRepository> appConfigRepositoryProvider;

  private Provider<PopUpProInteractor> interactorProvider;

  private Provider<PopUpProPresenter> popUpProPresenterProvider;

  private MembersInjector<PopUpProActivity> popUpProActivityMembersInjector;

  private DaggerPopUpProComponent(Builder builder) {
    initialize(builder);
  }

  public static PopUpProComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Unlike the main component, the configuration provider is created before the interactor,
    // because the interactor factory needs it as an argument.
    this.activityProvider = InstanceFactory.create(builder.activity);
    this.routerProvider = DoubleCheck.provider(PopUpProModule_RouterFactory.create(builder.popUpProModule, activityProvider));
    this.storageProvider = new StorageProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(PopUpProModule_RepositoryFactory.create(builder.popUpProModule, storageProvider));
    this.appConfigRepositoryProvider = new AppConfigRepositoryProvider(builder.appComponent);
    // The configuration provider does not cache, but since the interactor is built only once, the
    // parent is asked for configuration only once through this path.
    this.interactorProvider = DoubleCheck.provider(PopUpProModule_InteractorFactory.create(builder.popUpProModule, repositoryProvider, appConfigRepositoryProvider));
    this.popUpProPresenterProvider = DoubleCheck.provider(PopUpProModule_PopUpProPresenterFactory.create(builder.popUpProModule, routerProvider, interactorProvider));
    // The injector receives the cached presenter provider, so repeated inject calls reuse one
    // presenter.
    this.popUpProActivityMembersInjector = PopUpProActivity_MembersInjector.create(popUpProPresenterProvider);
  }

  @Override
  public void inject(PopUpProActivity popupActivity) {
    popUpProActivityMembersInjector.injectMembers(popupActivity);
  }

  @Override
  public PopUpProActivity activity() {
    return activityProvider.get();
  }

  @Override
  public LocalStorage storage() {
    return storageProvider.get();
  }

  private static final class Builder implements PopUpProComponent.Builder {
    private PopUpProModule popUpProModule;

    private PopUpProActivity activity;

    private AppComponent appComponent;

    @Override
    public PopUpProComponent build() {
      // Falls back to a default PopUpProModule when plus was not called; appComponent and activity
      // have no default and fail with IllegalStateException.
      if (popUpProModule == null) {
        this.popUpProModule = new PopUpProModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(PopUpProActivity.class.getCanonicalName() + " must be set");
      }
      return new DaggerPopUpProComponent(this);
    }

    @Override
    public Builder activity(PopUpProActivity activity) {
      // Null is rejected at once with NullPointerException, so build only detects setters that
      // were never called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder plus(PopUpProModule popUpProModule) {
      // Overrides any module set earlier; the last call wins.
      this.popUpProModule = Preconditions.checkNotNull(popUpProModule);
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
      // Converts a null configuration repository from the parent into a NullPointerException with
      // this message.
      return Preconditions.checkNotNull(appComponent.appConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StorageProvider implements Provider<LocalStorage> {
    private final AppComponent appComponent;

    StorageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocalStorage get() {
      // Asks the parent for storage on every call without caching, and fails with
      // NullPointerException if the parent returns null.
      return Preconditions.checkNotNull(appComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
