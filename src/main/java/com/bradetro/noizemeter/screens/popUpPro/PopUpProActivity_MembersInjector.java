/*
 * Puts a PopUpProPresenter into a PopUpProActivity by fetching one from the given provider and
 * assigning it to the activity's presenter field.
 */
package com.bradetro.noizemeter.screens.popUpPro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopUpProActivity_MembersInjector implements MembersInjector<PopUpProActivity> {
  private final Provider<PopUpProPresenter> presenterProvider;

  public PopUpProActivity_MembersInjector(Provider<PopUpProPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PopUpProActivity> create(
      Provider<PopUpProPresenter> presenterProvider) {
    return new PopUpProActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PopUpProActivity instance) {
    // Rejects a null activity with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so presenter must stay visible from this package; each call asks
    // the provider, which DaggerPopUpProComponent caches.
    instance.presenter = presenterProvider.get();
  }
}
