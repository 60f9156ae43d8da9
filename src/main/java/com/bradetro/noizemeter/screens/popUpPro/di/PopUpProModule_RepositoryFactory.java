/*
 * Produces a PopupProRepository by fetching LocalStorage from its provider and handing it to
 * PopUpProModule.repository. This factory keeps no cache, so each get calls the module again; one
 * instance per component comes from the DoubleCheck wrapper applied in DaggerPopUpProComponent.
 */
package com.bradetro.noizemeter.screens.popUpPro.di;

import com.bradetro.noizemeter.common.domain.PopupProRepository;
import com.bradetro.noizemeter.data.database.LocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopUpProModule_RepositoryFactory implements Factory<PopupProRepository> {
  private final PopUpProModule module;

  private final Provider<LocalStorage> storageProvider;

  public PopUpProModule_RepositoryFactory(PopUpProModule module,
      Provider<LocalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public PopupProRepository get() {
    // The storage lookup goes to the parent component each time, and a null repository from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(module.repository(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PopupProRepository> create(PopUpProModule module,
      Provider<LocalStorage> storageProvider) {
    return new PopUpProModule_RepositoryFactory(module, storageProvider);
  }
}
