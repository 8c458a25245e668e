/*
 * Gives typed access to the view_member_card_banner layout: a ConstraintLayout root and one
 * ImageView. All inflation ends in bind. bind either returns a binding holding both views or
 * throws a NullPointerException that names image_banner_container when that child cannot be found,
 * so a returned binding never holds a null view.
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

public final class ViewMemberCardBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBannerContainer;

  /**
   * Private so that instances come only from bind, after the ImageView has been found.
   */
  private ViewMemberCardBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBannerContainer) {
    this.rootView = rootView;
    this.imageBannerContainer = imageBannerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberCardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and no attachment, so the returned root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root instead of parent. The addView
    // below attaches it when requested, and a null parent makes that step throw.
    View root = inflater.inflate(R.layout.view_member_card_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberCardBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    // With only one lookup, this block breaks only when image_banner_container is absent.
    missingId: {
      id = R.id.image_banner_container;
      ImageView imageBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageBannerContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even though the
      // ImageView lookup passed.
      return new ViewMemberCardBannerBinding((ConstraintLayout) rootView, imageBannerContainer);
    }
    // If the id has no resource name, getResourceName throws Resources.NotFoundException before
    // the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
