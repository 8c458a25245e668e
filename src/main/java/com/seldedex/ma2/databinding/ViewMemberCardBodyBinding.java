/*
 * Inflates the view_member_card_body layout, or wraps a view already inflated from it, and exposes
 * its eight required child views as typed final fields next to the ConstraintLayout root. Both
 * inflate overloads create the view tree and pass it to bind. bind looks up each child by ID in a
 * fixed order and builds an instance only when all eight are found. If one is missing, it throws
 * instead, so a caller holding an instance can use every field without null checks.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.seldedex.ma2.R;

/**
 * A view binding class for the view_member_card_body.xml file.
 *
 */
public final class ViewMemberCardBodyBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and returned by getRoot. bind casts the view it receives
   * to ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView guideLayoutMembersCard;

  @NonNull
  public final ImageView imageBarcode;

  @NonNull
  public final ImageView imageMemberCard;

  @NonNull
  public final ImageView imageSsBlocker;

  @NonNull
  public final MaterialCardView layoutBarcode;

  @NonNull
  public final MaterialCardView layoutMembersCard;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView textDscNumber;

  private ViewMemberCardBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView guideLayoutMembersCard, @NonNull ImageView imageBarcode,
      @NonNull ImageView imageMemberCard, @NonNull ImageView imageSsBlocker,
      @NonNull MaterialCardView layoutBarcode, @NonNull MaterialCardView layoutMembersCard,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView textDscNumber) {
    this.rootView = rootView;
    this.guideLayoutMembersCard = guideLayoutMembersCard;
    this.imageBarcode = imageBarcode;
    this.imageMemberCard = imageMemberCard;
    this.imageSsBlocker = imageSsBlocker;
    this.layoutBarcode = layoutBarcode;
    this.layoutMembersCard = layoutMembersCard;
    this.progress = progress;
    this.textDscNumber = textDscNumber;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberCardBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches manually below. A non-null parent still lets the inflater build
    // layout parameters for the root. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_member_card_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberCardBodyBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed. For
      // example, if guide_layout_members_card is found but image_barcode is not, the block exits
      // with id equal to R.id.image_barcode.
      id = R.id.guide_layout_members_card;
      MaterialCardView guideLayoutMembersCard = ViewBindings.findChildViewById(rootView, id);
      if (guideLayoutMembersCard == null) {
        break missingId;
      }

      id = R.id.image_barcode;
      ImageView imageBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imageBarcode == null) {
        break missingId;
      }

      id = R.id.image_member_card;
      ImageView imageMemberCard = ViewBindings.findChildViewById(rootView, id);
      if (imageMemberCard == null) {
        break missingId;
      }

      id = R.id.image_ss_blocker;
      ImageView imageSsBlocker = ViewBindings.findChildViewById(rootView, id);
      if (imageSsBlocker == null) {
        break missingId;
      }

      id = R.id.layout_barcode;
      MaterialCardView layoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcode == null) {
        break missingId;
      }

      id = R.id.layout_members_card;
      MaterialCardView layoutMembersCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembersCard == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_dsc_number;
      AppCompatTextView textDscNumber = ViewBindings.findChildViewById(rootView, id);
      if (textDscNumber == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ViewMemberCardBodyBinding((ConstraintLayout) rootView, guideLayoutMembersCard,
          imageBarcode, imageMemberCard, imageSsBlocker, layoutBarcode, layoutMembersCard, progress,
          textDscNumber);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message. A layout that lacks a required view therefore fails here at bind time, with the
    // view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
