/*
 * Inflates or wraps the view_member_card_point layout and collects eleven required children into
 * final fields. These are three MaterialButtons, a Guideline, a nested ConstraintLayout and six
 * AppCompatTextViews, all under a ConstraintLayout root. The inflate overloads create the view
 * tree and delegate to bind. bind checks each child in declaration order and either returns a
 * fully populated instance or throws naming the first absent ID. No field can be null on a
 * returned instance.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.seldedex.ma2.R;

/**
 * A view binding class for the view_member_card_point.xml file.
 *
 */
public final class ViewMemberCardPointBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. Because bind casts to ConstraintLayout, changing
   * the root element's type in the layout breaks binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCoupon;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialButton buttonPremium;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layoutPointNotLoggedIn;

  @NonNull
  public final AppCompatTextView textNotLoggedIn;

  @NonNull
  public final AppCompatTextView textPoint;

  @NonNull
  public final AppCompatTextView textPointExpirationDate;

  @NonNull
  public final AppCompatTextView textPointHistory;

  @NonNull
  public final AppCompatTextView textPointLabel;

  @NonNull
  public final AppCompatTextView textPremiumExpireDate;

  /**
   * Only bind calls this constructor, after confirming all eleven views exist. The argument order
   * must match the order bind passes them in.
   */
  private ViewMemberCardPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCoupon, @NonNull MaterialButton buttonLogin,
      @NonNull MaterialButton buttonPremium, @NonNull Guideline guideline,
      @NonNull ConstraintLayout layoutPointNotLoggedIn, @NonNull AppCompatTextView textNotLoggedIn,
      @NonNull AppCompatTextView textPoint, @NonNull AppCompatTextView textPointExpirationDate,
      @NonNull AppCompatTextView textPointHistory, @NonNull AppCompatTextView textPointLabel,
      @NonNull AppCompatTextView textPremiumExpireDate) {
    this.rootView = rootView;
    this.buttonCoupon = buttonCoupon;
    this.buttonLogin = buttonLogin;
    this.buttonPremium = buttonPremium;
    this.guideline = guideline;
    this.layoutPointNotLoggedIn = layoutPointNotLoggedIn;
    this.textNotLoggedIn = textNotLoggedIn;
    this.textPoint = textPoint;
    this.textPointExpirationDate = textPointExpirationDate;
    this.textPointHistory = textPointHistory;
    this.textPointLabel = textPointLabel;
    this.textPremiumExpireDate = textPremiumExpireDate;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberCardPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root then has no layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberCardPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured through addView below rather than by the inflater. A null parent
    // is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_member_card_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberCardPointBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these blocks decides which ID is reported when several views are missing. For
      // example, if both button_login and text_point are absent, button_login is checked first and
      // becomes the reported ID.
      id = R.id.button_coupon;
      MaterialButton buttonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoupon == null) {
        break missingId;
      }

      id = R.id.button_login;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_premium;
      MaterialButton buttonPremium = ViewBindings.findChildViewById(rootView, id);
      if (buttonPremium == null) {
        break missingId;
      }

      // A Guideline is looked up like any other view. If it is missing, bind aborts even though it
      // draws nothing itself.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This nested ConstraintLayout is a separate child found by ID, distinct from the root
      // ConstraintLayout that getRoot returns.
      id = R.id.layout_point_not_logged_in;
      ConstraintLayout layoutPointNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.text_not_logged_in;
      AppCompatTextView textNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (textNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.text_point;
      AppCompatTextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      id = R.id.text_point_expiration_date;
      AppCompatTextView textPointExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textPointExpirationDate == null) {
        break missingId;
      }

      id = R.id.text_point_history;
      AppCompatTextView textPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (textPointHistory == null) {
        break missingId;
      }

      id = R.id.text_point_label;
      AppCompatTextView textPointLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPointLabel == null) {
        break missingId;
      }

      id = R.id.text_premium_expire_date;
      AppCompatTextView textPremiumExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (textPremiumExpireDate == null) {
        break missingId;
      }

      // Reached only when all eleven checks pass. The cast of rootView throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ViewMemberCardPointBinding((ConstraintLayout) rootView, buttonCoupon, buttonLogin,
          buttonPremium, guideline, layoutPointNotLoggedIn, textNotLoggedIn, textPoint,
          textPointExpirationDate, textPointHistory, textPointLabel, textPremiumExpireDate);
    }
    // After any break, id holds the first missing view's ID, and getResourceName converts it into
    // its readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
