/*
 * Binds the view_check_in_progress layout, which is a FrameLayout root holding a single
 * ProgressBar. inflate always goes through bind. bind either returns both views in a new binding
 * or throws a NullPointerException naming check_in_progress when that child is absent.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ViewCheckInProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar checkInProgress;

  /**
   * Private so that a binding exists only after bind has found the ProgressBar.
   */
  private ViewCheckInProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar checkInProgress) {
    this.rootView = rootView;
    this.checkInProgress = checkInProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns this layout's FrameLayout, which is what the cast
    // in bind needs. addView then attaches it on request.
    View root = inflater.inflate(R.layout.view_check_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckInProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    // With only one lookup, the break happens only when check_in_progress is absent.
    missingId: {
      id = R.id.check_in_progress;
      ProgressBar checkInProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkInProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even after the ProgressBar was
      // found.
      return new ViewCheckInProgressBinding((FrameLayout) rootView, checkInProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
