/*
 * Assembles the application's object graph: a Builder collects the App and an optional AppModule,
 * then initialize wires factories into providers that the accessor methods and inject read. The
 * storage, configuration repository and record holder providers are wrapped in DoubleCheck, so
 * each is built lazily on first request and the same instance is returned afterwards. The App
 * itself is held as a fixed instance. inject fills an App's storage field through a members
 * injector that shares the same storage provider.
 */
package com.bradetro.noizemeter.app.di;

import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.app.App_MembersInjector;
import com.bradetro.noizemeter.common.RecordInfoHolder;
import com.bradetro.noizemeter.data.config.AppConfigurationRepository;
import com.bradetro.noizemeter.data.database.LocalStorage;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<LocalStorage> storageProvider;

  private MembersInjector<App> appMembersInjector;

  private Provider<App> contextProvider;

  private Provider<AppConfigurationRepository> appConfigRepositoryProvider;

  private Provider<RecordInfoHolder> recordFileHolderProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Storage must be set up before the members injector, which captures this provider; later
    // assignments read earlier fields, so their order matters.
    this.storageProvider =
        DoubleCheck.provider(AppModule_StorageFactory.create(builder.appModule));
    this.appMembersInjector = App_MembersInjector.create(storageProvider);
    this.contextProvider = InstanceFactory.create(builder.context);
    this.appConfigRepositoryProvider =
        DoubleCheck.provider(AppModule_AppConfigRepositoryFactory.create(builder.appModule));
    // Reads contextProvider, so it must stay after the assignment that creates it.
    this.recordFileHolderProvider =
        DoubleCheck.provider(AppModule_RecordFileHolderFactory.create(builder.appModule, contextProvider));
  }

  @Override
  public void inject(App app) {
    appMembersInjector.injectMembers(app);
  }

  @Override
  public App app() {
    return contextProvider.get();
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

  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private App context;

    private Builder() {}

    @Override
    public AppComponent build() {
      // A missing AppModule is replaced with a default one, but a missing App cannot be defaulted,
      // so build fails with IllegalStateException.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (context == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder plus(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public Builder context(App context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
