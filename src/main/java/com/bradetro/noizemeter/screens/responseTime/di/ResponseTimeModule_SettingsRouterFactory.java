/*
 * Turns the bound ResponseTimeActivity into a ResponseTimeRouter by passing the activity from its
 * provider to the module's settingsRouter method. In the component, the activity provider always
 * returns the builder's instance, so the router is tied to that one activity.
 */
package com.bradetro.noizemeter.screens.responseTime.di;

import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity;
import com.bradetro.noizemeter.screens.responseTime.router.ResponseTimeRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResponseTimeModule_SettingsRouterFactory implements Factory<ResponseTimeRouter> {
  private final ResponseTimeModule module;

  private final Provider<ResponseTimeActivity> activityProvider;

  public ResponseTimeModule_SettingsRouterFactory(ResponseTimeModule module,
      Provider<ResponseTimeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ResponseTimeRouter get() {
    // A null router from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.settingsRouter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResponseTimeRouter> create(ResponseTimeModule module,
      Provider<ResponseTimeActivity> activityProvider) {
    return new ResponseTimeModule_SettingsRouterFactory(module, activityProvider);
  }
}
