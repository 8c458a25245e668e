/*
 * Injects an activity when its context appears and prepares the saved-state holder that Hilt's
 * view models read. It is created in the activity's field initializer, so its listener is
 * registered before onCreate dispatches the context. The owner calls onCreate after super.onCreate
 * and calls onDestroy at teardown.
 */
package com.seldedex.ma2.app;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The part of Hilt's generated activity bases that is the same for every activity; the hand-written
 * Hilt_* activity bases delegate to it. The activity is injected when its context becomes
 * available, before onCreate.
 */
public final class HiltActivitySupport {
  private final ComponentActivity activity;
  private final ActivityComponentManager componentManager;
  private SavedStateHandleHolder savedStateHandleHolder;

  public HiltActivitySupport(ComponentActivity activity, Runnable inject) {
    this.activity = activity;
    this.componentManager = new ActivityComponentManager(activity);
    activity.addOnContextAvailableListener(context -> inject.run());
  }

  public ActivityComponentManager componentManager() {
    return componentManager;
  }

  public void onCreate() {
    savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
    // Only a holder reported as invalid receives the activity's default view-model creation
    // extras.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(activity.getDefaultViewModelCreationExtras());
    }
  }

  public void onDestroy() {
    // Null when destruction comes without onCreate ever reaching this object.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
