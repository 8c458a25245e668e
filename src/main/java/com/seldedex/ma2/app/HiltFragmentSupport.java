/*
 * Gives a fragment a context and inflaters that lead to its Hilt component. componentManager is
 * built once per fragment. getContext caches a single wrapper, while wrap makes a fresh one for
 * every inflater.
 */
package com.seldedex.ma2.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The part of Hilt's generated fragment bases that is the same for every fragment; the hand-written
 * Hilt_* fragment bases delegate to it. The fragment's context and inflater are wrapped so that
 * views and lookups reach the fragment component.
 */
public final class HiltFragmentSupport {
  private final Fragment fragment;
  private final FragmentComponentManager componentManager;
  private ContextWrapper componentContext;

  public HiltFragmentSupport(Fragment fragment) {
    this.fragment = fragment;
    this.componentManager = new FragmentComponentManager(fragment);
  }

  public FragmentComponentManager componentManager() {
    return componentManager;
  }

  /** Wraps the fragment's own context (super.getContext()); null while the fragment is detached. */
  public Context getContext(Context context) {
    if (context == null) {
      return null;
    }
    // The first non-null context is wrapped and cached, and later calls return that same wrapper
    // whatever context they pass.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(context, fragment);
    }
    return componentContext;
  }

  public LayoutInflater wrap(LayoutInflater inflater) {
    // The inflater is cloned rather than changed, so the caller's inflater keeps its own context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, fragment));
  }
}
