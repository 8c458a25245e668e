/*
 * Gives typed access to the activity_maintenance_dialog layout: its root ConstraintLayout, exposed
 * both as getRoot and as main, and one required image found by id. inflate creates the tree
 * detached, attaches it only on request, and hands the root to bind, which throws with the
 * resource name if the image is missing.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ActivityMaintenanceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView splashImageFront;

  private ActivityMaintenanceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ImageView splashImageFront) {
    this.rootView = rootView;
    this.main = main;
    this.splashImageFront = splashImageFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, bind always gets the layout root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_maintenance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceDialogBinding bind(@NonNull View rootView) {
    // The root view itself is the "main" layout.
    ConstraintLayout main = (ConstraintLayout) rootView;

    // The cast above has already thrown ClassCastException for a root that is not a
    // ConstraintLayout, so this lookup runs only on the expected root type.
    int id;
    missingId: {
      id = R.id.splash_image_front;
      ImageView splashImageFront = ViewBindings.findChildViewById(rootView, id);
      if (splashImageFront == null) {
        break missingId;
      }

      // main and the first argument are the same object, so the two fields always point to one
      // view.
      return new ActivityMaintenanceDialogBinding((ConstraintLayout) rootView, main,
          splashImageFront);
    }
    // id still holds splash_image_front here, since that is the only lookup that can break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
