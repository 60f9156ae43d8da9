/*
 * Fills the storage field of a PurchaseActivity from a LocalStorage provider. injectMembers
 * rejects a null target with NullPointerException before touching the provider. It calls get on
 * every injection, so whether repeated injections share one storage depends on the provider passed
 * to create.
 */
package com.bradetro.noizemeter.screens.purchase;

import com.bradetro.noizemeter.data.database.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final Provider<LocalStorage> storageProvider;

  public PurchaseActivity_MembersInjector(Provider<LocalStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<PurchaseActivity> create(
      Provider<LocalStorage> storageProvider) {
    return new PurchaseActivity_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
  }
}
