/*
 * Wires RateFragment to app-wide storage. The builder must receive an AppComponent before build,
 * initialize wraps it in a forwarding provider, and inject hands that provider's storage to the
 * fragment. This class has no storage() method, so inject is its only entry point besides the
 * builder.
 */
package com.bradetro.noizemeter.screens.rate.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.rate.RateFragment;
import com.bradetro.noizemeter.screens.rate.RateFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the rate dialog's graph on the AppComponent, which supplies the LocalStorage.
 * RateModule declares no bindings.
 */
public final class DaggerRateComponent implements RateComponent {
  private Provider<LocalStorage> storageProvider;

  private MembersInjector<RateFragment> rateFragmentMembersInjector;

  private DaggerRateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Not cached, so every get() asks the app component again.
    this.storageProvider = new AppComponentStorageProvider(builder.appComponent);
    // Each injectMembers call fetches storage through the provider, so every fragment injected
    // here receives the app component's single scoped instance.
    this.rateFragmentMembersInjector = RateFragment_MembersInjector.create(storageProvider);
  }

  @Override
  public void inject(RateFragment target) {
    rateFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing AppComponent makes build throw IllegalStateException.
     */
    public RateComponent build() {
      // Triggered when build is called before appComponent(...).
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRateComponent(this);
    }


    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull rejects a null argument at this call with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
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
      // Turns a null from AppComponent.storage() into NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
