/*
 * Creates a SettingsRouter by handing the activity from its provider to the module's
 * settingsRouter method. Within the component, that provider always returns the builder's
 * activity, so the router is bound to that single instance.
 */
package com.bradetro.noizemeter.screens.settings.di;

import com.bradetro.noizemeter.screens.settings.SettingsActivity;
import com.bradetro.noizemeter.screens.settings.router.SettingsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_SettingsRouterFactory implements Factory<SettingsRouter> {
  private final SettingsModule module;

  private final Provider<SettingsActivity> activityProvider;

  public SettingsModule_SettingsRouterFactory(SettingsModule module,
      Provider<SettingsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SettingsRouter get() {
    // A null router from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.settingsRouter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsRouter> create(SettingsModule module,
      Provider<SettingsActivity> activityProvider) {
    return new SettingsModule_SettingsRouterFactory(module, activityProvider);
  }
}
