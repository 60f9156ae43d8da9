/*
 * Produces a NoisemeterProRouter by passing the activity from its provider to the module's router
 * method. No caching happens here, since each get() calls the module again; the component wraps
 * this factory in DoubleCheck so that one router is built per component.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di;

import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity;
import com.bradetro.noizemeter.screens.pro.noisemeter.router.NoisemeterProRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoisemeterProModule_RouterFactory implements Factory<NoisemeterProRouter> {
  private final NoisemeterProModule module;

  private final Provider<NoisemeterProActivity> activityProvider;

  public NoisemeterProModule_RouterFactory(NoisemeterProModule module,
      Provider<NoisemeterProActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public NoisemeterProRouter get() {
    // A null router from the module is rejected by checkNotNull rather than returned.
    return Preconditions.checkNotNull(module.router(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoisemeterProRouter> create(NoisemeterProModule module,
      Provider<NoisemeterProActivity> activityProvider) {
    return new NoisemeterProModule_RouterFactory(module, activityProvider);
  }
}
