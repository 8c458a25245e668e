/*
 * Gives typed access to the views of the activity_main layout. inflate builds the view tree
 * without attaching it, adds it to a parent only on request, and then passes the root to bind.
 * bind looks up each required child by id, in a fixed order, and throws on the first one it cannot
 * find. The object holds only these references and the root that getRoot returns.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seldedex.ma2.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included check-in progress view, made from the view found under
   * check_in_progress.
   */
  @NonNull
  public final ViewCheckInProgressBinding checkInProgress;

  @NonNull
  public final FragmentContainerView homeMainContentView;

  @NonNull
  public final BottomNavigationView homeNavigation;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCheckInProgressBinding checkInProgress,
      @NonNull FragmentContainerView homeMainContentView,
      @NonNull BottomNavigationView homeNavigation) {
    this.rootView = rootView;
    this.checkInProgress = checkInProgress;
    this.homeMainContentView = homeMainContentView;
    this.homeNavigation = homeNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent still lets it build matching layout
    // params, and attaching by hand below means bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_in_progress;
      View checkInProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkInProgress == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the two remaining lookups
      // run.
      ViewCheckInProgressBinding binding_checkInProgress = ViewCheckInProgressBinding.bind(checkInProgress);

      id = R.id.home_main_content_view;
      FragmentContainerView homeMainContentView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainContentView == null) {
        break missingId;
      }

      id = R.id.home_navigation;
      BottomNavigationView homeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (homeNavigation == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_checkInProgress,
          homeMainContentView, homeNavigation);
    }
    // This line is reached only through a break, so id holds the first id whose lookup returned
    // null. For example, if home_navigation is absent, the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
