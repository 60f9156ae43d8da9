/*
 * Fills an already built App's storage field from a LocalStorage provider;
 * DaggerAppComponent.inject passes the App here.
 */
package com.bradetro.noizemeter.app;

import com.bradetro.noizemeter.data.database.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<LocalStorage> storageProvider;

  public App_MembersInjector(Provider<LocalStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<App> create(Provider<LocalStorage> storageProvider) {
    return new App_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(App instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; in DaggerAppComponent that provider is cached, so every
    // injected App gets the same LocalStorage.
    instance.storage = storageProvider.get();
  }
}
