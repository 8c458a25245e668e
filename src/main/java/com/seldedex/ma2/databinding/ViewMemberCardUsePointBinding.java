/*
 * Inflates or wraps the view_member_card_use_point layout and holds its four required children:
 * two AppCompatImageViews, a Guideline and an AppCompatTextView, all under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up each child by ID and returns a populated
 * instance, or throws NullPointerException naming the first view it cannot find.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * A view binding class for the view_member_card_use_point.xml file.
 *
 */
public final class ViewMemberCardUsePointBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonPremium;

  @NonNull
  public final AppCompatImageView buttonShopping;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final AppCompatTextView textUsePoint;

  private ViewMemberCardUsePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonPremium, @NonNull AppCompatImageView buttonShopping,
      @NonNull Guideline guidelineCenter, @NonNull AppCompatTextView textUsePoint) {
    this.rootView = rootView;
    this.buttonPremium = buttonPremium;
    this.buttonShopping = buttonShopping;
    this.guidelineCenter = guidelineCenter;
    this.textUsePoint = textUsePoint;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberCardUsePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberCardUsePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView only when requested. A null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.view_member_card_use_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberCardUsePointBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The same R.id.button_premium constant is bound as a MaterialButton in the point layout's
      // binding but as an AppCompatImageView here. Each bind searches only under its own root
      // view, so the type must match this layout.
      id = R.id.button_premium;
      AppCompatImageView buttonPremium = ViewBindings.findChildViewById(rootView, id);
      if (buttonPremium == null) {
        break missingId;
      }

      id = R.id.button_shopping;
      AppCompatImageView buttonShopping = ViewBindings.findChildViewById(rootView, id);
      if (buttonShopping == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.text_use_point;
      AppCompatTextView textUsePoint = ViewBindings.findChildViewById(rootView, id);
      if (textUsePoint == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewMemberCardUsePointBinding((ConstraintLayout) rootView, buttonPremium,
          buttonShopping, guidelineCenter, textUsePoint);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
