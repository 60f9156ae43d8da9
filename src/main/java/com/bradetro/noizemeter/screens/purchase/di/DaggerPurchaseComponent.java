/*
 * Wires PurchaseActivity to app-wide storage. The builder holds the AppComponent, initialize turns
 * it into a storage provider, and both inject and storage() draw from that provider. Callers go
 * through builder(), appComponent(...) and build(), then call inject.
 */
package com.bradetro.noizemeter.screens.purchase.di;

import com.bradetro.noizemeter.app.di.AppComponent;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity;
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the purchase screen's graph on the AppComponent, which supplies the LocalStorage.
 * PurchaseModule declares no bindings.
 */
public final class DaggerPurchaseComponent implements PurchaseComponent {
  private Provider<LocalStorage> storageProvider;

  private MembersInjector<PurchaseActivity> purchaseActivityMembersInjector;

  private DaggerPurchaseComponent(Builder builder) {
    // initialize runs once, so the providers stay fixed for this component's lifetime.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Not cached, so every get() asks the app component again.
    this.storageProvider = new AppComponentStorageProvider(builder.appComponent);
    // The injector receives the provider rather than a storage value, so each inject call asks the
    // app component, which returns its single scoped PaperLocalStorage.
    this.purchaseActivityMembersInjector = PurchaseActivity_MembersInjector.create(storageProvider);
  }

  @Override
  public void inject(PurchaseActivity target) {
    purchaseActivityMembersInjector.injectMembers(target);
  }

  @Override
  public LocalStorage storage() {
    return storageProvider.get();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing AppComponent makes build throw IllegalStateException.
     */
    public PurchaseComponent build() {
      // Reached when appComponent(...) was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPurchaseComponent(this);
    }


    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException here, so the check in build only catches a
      // missing call.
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
      // A null from the app component throws NullPointerException with this message instead of
      // reaching the activity.
      return Preconditions.checkNotNull(
          appComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
