/*
 * Builds the application's root component on demand and injects MAApplication from it before the
 * framework's onCreate work runs.
 */
package com.seldedex.ma2.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Written by hand in place of the base Hilt's processor generates for MAApplication: it builds the
 * root component that dagger-compiler generates from MAApplication_HiltComponents.SingletonC and
 * injects the application in onCreate.
 */
public abstract class Hilt_MAApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected;

  /**
   * The supplier runs only when generatedComponent is first asked for. It captures this
   * application as the context module's context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerMAApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag limits injection to one time. MAApplication must call super.onCreate before it
    // reads its injected fields.
    if (!injected) {
      injected = true;
      ((MAApplication_GeneratedInjector) generatedComponent()).injectMAApplication((MAApplication) this);
    }
    super.onCreate();
  }
}
