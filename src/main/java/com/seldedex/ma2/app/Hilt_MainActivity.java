/*
 * Hooks MainActivity into Hilt. Injection comes through HiltActivitySupport's context listener,
 * which fires inside super.onCreate, and the activity's view-model factory is wrapped by Hilt's.
 */
package com.seldedex.ma2.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Written by hand in place of the base that Hilt's processor generates for MainActivity:
 * injects it from ActivityC before onCreate and gives its view models Hilt's factory.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private final HiltActivitySupport hilt = new HiltActivitySupport(this, this::inject);
  private boolean injected;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection has already happened when the saved-state holder is
    // prepared.
    hilt.onCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    hilt.onDestroy();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return hilt.componentManager();
  }

  @Override
  public final Object generatedComponent() {
    return hilt.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeated context notices inject only once, and the cast requires this to be a
    // MainActivity.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds the view models it knows and passes all others to the activity's own
    // factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
