/*
 * Creates a SpectrumProRouter by passing the activity from its provider to the module's router
 * method, rejecting a null result with NullPointerException. The spectrum component backs that
 * provider with InstanceFactory, so the router always receives the activity given to the builder.
 * A fresh router is made on every get unless the caller caches it, as the component does with
 * DoubleCheck.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di;

import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity;
import com.bradetro.noizemeter.screens.pro.spectrum.router.SpectrumProRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpectrumProModule_RouterFactory implements Factory<SpectrumProRouter> {
  private final SpectrumProModule module;

  private final Provider<SpectrumProActivity> activityProvider;

  public SpectrumProModule_RouterFactory(SpectrumProModule module,
      Provider<SpectrumProActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SpectrumProRouter get() {
    return Preconditions.checkNotNull(
        module.router(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpectrumProRouter> create(SpectrumProModule module,
      Provider<SpectrumProActivity> activityProvider) {
    return new SpectrumProModule_RouterFactory(module, activityProvider);
  }
}
