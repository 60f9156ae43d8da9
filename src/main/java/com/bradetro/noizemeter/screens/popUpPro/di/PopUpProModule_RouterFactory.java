/*
 * Produces a PopUpProRouter by fetching the activity from its provider and passing it to
 * PopUpProModule.router. In DaggerPopUpProComponent that provider always returns the builder's
 * activity, and the router is cached, so one router serves the screen.
 */
package com.bradetro.noizemeter.screens.popUpPro.di;

import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity;
import com.bradetro.noizemeter.screens.popUpPro.router.PopUpProRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopUpProModule_RouterFactory implements Factory<PopUpProRouter> {
  private final PopUpProModule module;

  private final Provider<PopUpProActivity> activityProvider;

  public PopUpProModule_RouterFactory(PopUpProModule module,
      Provider<PopUpProActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public PopUpProRouter get() {
    // A null router from the module method is rejected with NullPointerException carrying this
    // message rather than being handed to the presenter.
    return Preconditions.checkNotNull(module.router(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PopUpProRouter> create(PopUpProModule module,
      Provider<PopUpProActivity> activityProvider) {
    return new PopUpProModule_RouterFactory(module, activityProvider);
  }
}
