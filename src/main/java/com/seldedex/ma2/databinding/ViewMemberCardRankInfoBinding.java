/*
 * Inflates or wraps the view_member_card_rank_info layout and exposes six required children: a
 * MaterialCardView, a Guideline, an AppCompatImageView and three AppCompatTextViews. All sit under
 * a ConstraintLayout root. The inflate overloads produce the view tree and pass it to bind. bind
 * validates each child in a fixed order and builds the binding, or throws NullPointerException
 * naming the first ID it cannot find.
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

import com.google.android.material.card.MaterialCardView;
import com.seldedex.ma2.R;

/**
 * A view binding class for the view_member_card_rank_info.xml file.
 *
 */
public final class ViewMemberCardRankInfoBinding implements ViewBinding {
  /**
   * Layout root exposed through getRoot. bind's cast requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardStatusBackground;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imagePinBadge;

  @NonNull
  public final AppCompatTextView textMemberExpiration;

  @NonNull
  public final AppCompatTextView textRank;

  @NonNull
  public final AppCompatTextView textStatus;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private ViewMemberCardRankInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardStatusBackground, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imagePinBadge,
      @NonNull AppCompatTextView textMemberExpiration, @NonNull AppCompatTextView textRank,
      @NonNull AppCompatTextView textStatus) {
    this.rootView = rootView;
    this.cardStatusBackground = cardStatusBackground;
    this.guideline = guideline;
    this.imagePinBadge = imagePinBadge;
    this.textMemberExpiration = textMemberExpiration;
    this.textRank = textRank;
    this.textStatus = textStatus;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberCardRankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberCardRankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does, when asked. attachToParent true with a null
    // parent fails on that call.
    View root = inflater.inflate(R.layout.view_member_card_rank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberCardRankInfoBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before every lookup so the exception names the right view. For example, with
      // the first four views present and text_rank absent, the break leaves id equal to
      // R.id.text_rank.
      id = R.id.card_status_background;
      MaterialCardView cardStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusBackground == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_pin_badge;
      AppCompatImageView imagePinBadge = ViewBindings.findChildViewById(rootView, id);
      if (imagePinBadge == null) {
        break missingId;
      }

      id = R.id.text_member_expiration;
      AppCompatTextView textMemberExpiration = ViewBindings.findChildViewById(rootView, id);
      if (textMemberExpiration == null) {
        break missingId;
      }

      id = R.id.text_rank;
      AppCompatTextView textRank = ViewBindings.findChildViewById(rootView, id);
      if (textRank == null) {
        break missingId;
      }

      id = R.id.text_status;
      AppCompatTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ViewMemberCardRankInfoBinding((ConstraintLayout) rootView, cardStatusBackground,
          guideline, imagePinBadge, textMemberExpiration, textRank, textStatus);
    }
    // Converts the failing numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
