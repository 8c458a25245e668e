/*
 * Provides the view-binding holder for the members card fragment layout. It covers the check-in
 * button group, toolbar, scroll area, progress and refresh views, an animation view and six
 * included member-card layouts. inflate loads the layout detached, attaches it on request and
 * calls bind. bind looks up each view in a fixed order, wraps each include in its own binding and
 * passes everything to the private constructor. The first missing view aborts with a
 * NullPointerException naming its resource, so no partly bound instance is returned.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

public final class FragmentDstoreMembersCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The check-in button image; its mask and shadow images below are separate required views.
   */
  @NonNull
  public final ImageView buttonCheckIn;

  @NonNull
  public final ImageView buttonCheckInMask;

  @NonNull
  public final ImageView buttonCheckInShadow;

  /**
   * Included layout, so its children are reached through this nested binding rather than as views
   * here.
   */
  @NonNull
  public final ViewMemberCardBottomMenuBinding buttonMenu;

  @NonNull
  public final ImageView imageBgCircle;

  @NonNull
  public final ConstraintLayout layoutButtonCheckIn;

  @NonNull
  public final ViewMemberCardBannerBinding layoutMemberCardBanner;

  @NonNull
  public final ViewMemberCardBodyBinding layoutMemberCardBody;

  @NonNull
  public final ViewMemberCardPointBinding layoutMemberCardPoint;

  @NonNull
  public final ViewMemberCardRankInfoBinding layoutMemberCardRankInfo;

  @NonNull
  public final ViewMemberCardUsePointBinding layoutMemberCardUsePoint;

  @NonNull
  public final ImageView menuButton;

  /**
   * Not filled by a child lookup: bind sets it by casting rootView, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar searchingProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded. Fields are
   * assigned once and never change.
   */
  private FragmentDstoreMembersCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppBarLayout appbar,
      @NonNull ImageView buttonCheckIn, @NonNull ImageView buttonCheckInMask,
      @NonNull ImageView buttonCheckInShadow, @NonNull ViewMemberCardBottomMenuBinding buttonMenu,
      @NonNull ImageView imageBgCircle, @NonNull ConstraintLayout layoutButtonCheckIn,
      @NonNull ViewMemberCardBannerBinding layoutMemberCardBanner,
      @NonNull ViewMemberCardBodyBinding layoutMemberCardBody,
      @NonNull ViewMemberCardPointBinding layoutMemberCardPoint,
      @NonNull ViewMemberCardRankInfoBinding layoutMemberCardRankInfo,
      @NonNull ViewMemberCardUsePointBinding layoutMemberCardUsePoint,
      @NonNull ImageView menuButton, @NonNull CoordinatorLayout root,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar searchingProgress,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.appbar = appbar;
    this.buttonCheckIn = buttonCheckIn;
    this.buttonCheckInMask = buttonCheckInMask;
    this.buttonCheckInShadow = buttonCheckInShadow;
    this.buttonMenu = buttonMenu;
    this.imageBgCircle = imageBgCircle;
    this.layoutButtonCheckIn = layoutButtonCheckIn;
    this.layoutMemberCardBanner = layoutMemberCardBanner;
    this.layoutMemberCardBody = layoutMemberCardBody;
    this.layoutMemberCardPoint = layoutMemberCardPoint;
    this.layoutMemberCardRankInfo = layoutMemberCardRankInfo;
    this.layoutMemberCardUsePoint = layoutMemberCardUsePoint;
    this.menuButton = menuButton;
    this.root = root;
    this.scrollView = scrollView;
    this.searchingProgress = searchingProgress;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the inflated layout's outer view, which inflate attaches to the parent when asked.
    return rootView;
  }

  @NonNull
  public static FragmentDstoreMembersCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent and takes no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDstoreMembersCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so LayoutInflater returns the layout's root rather than parent. The
    // parent still provides layout parameters. addView below attaches when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dstore_members_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDstoreMembersCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // Every lookup breaks to the shared failure path below the block. The normal return happens
    // only at the end of this block.
    missingId: {
      id = R.id.animation_view;
      // Lookups run in declaration order, so if both animation_view and tool_bar are absent, the
      // error names animation_view.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_check_in;
      ImageView buttonCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckIn == null) {
        break missingId;
      }

      id = R.id.button_check_in_mask;
      ImageView buttonCheckInMask = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckInMask == null) {
        break missingId;
      }

      id = R.id.button_check_in_shadow;
      ImageView buttonCheckInShadow = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckInShadow == null) {
        break missingId;
      }

      id = R.id.button_menu;
      // Include roots are fetched as plain View, since only the nested binding's own bind needs
      // their type.
      View buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }
      // Built before the later lookups; if a later view is missing, this nested binding is simply
      // dropped.
      ViewMemberCardBottomMenuBinding binding_buttonMenu = ViewMemberCardBottomMenuBinding.bind(buttonMenu);

      id = R.id.image_bg_circle;
      ImageView imageBgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageBgCircle == null) {
        break missingId;
      }

      id = R.id.layout_button_check_in;
      // A view with this id but of another type makes the typed assignment throw
      // ClassCastException instead of breaking.
      ConstraintLayout layoutButtonCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonCheckIn == null) {
        break missingId;
      }

      id = R.id.layout_member_card_banner;
      View layoutMemberCardBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCardBanner == null) {
        break missingId;
      }
      ViewMemberCardBannerBinding binding_layoutMemberCardBanner = ViewMemberCardBannerBinding.bind(layoutMemberCardBanner);

      id = R.id.layout_member_card_body;
      View layoutMemberCardBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCardBody == null) {
        break missingId;
      }
      ViewMemberCardBodyBinding binding_layoutMemberCardBody = ViewMemberCardBodyBinding.bind(layoutMemberCardBody);

      id = R.id.layout_member_card_point;
      View layoutMemberCardPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCardPoint == null) {
        break missingId;
      }
      ViewMemberCardPointBinding binding_layoutMemberCardPoint = ViewMemberCardPointBinding.bind(layoutMemberCardPoint);

      id = R.id.layout_member_card_rank_info;
      View layoutMemberCardRankInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCardRankInfo == null) {
        break missingId;
      }
      ViewMemberCardRankInfoBinding binding_layoutMemberCardRankInfo = ViewMemberCardRankInfoBinding.bind(layoutMemberCardRankInfo);

      id = R.id.layout_member_card_use_point;
      View layoutMemberCardUsePoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberCardUsePoint == null) {
        break missingId;
      }
      // The sixth and last include, found, null-checked and wrapped like the other five.
      ViewMemberCardUsePointBinding binding_layoutMemberCardUsePoint = ViewMemberCardUsePointBinding.bind(layoutMemberCardUsePoint);

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // No lookup or null check here: the root is the passed view, and the cast requires a
      // CoordinatorLayout or throws ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searching_progress;
      ProgressBar searchingProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchingProgress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all eighteen lookups succeeded.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, giving the same object as root.
      return new FragmentDstoreMembersCardBinding((CoordinatorLayout) rootView, animationView,
          appbar, buttonCheckIn, buttonCheckInMask, buttonCheckInShadow, binding_buttonMenu,
          imageBgCircle, layoutButtonCheckIn, binding_layoutMemberCardBanner,
          binding_layoutMemberCardBody, binding_layoutMemberCardPoint,
          binding_layoutMemberCardRankInfo, binding_layoutMemberCardUsePoint, menuButton, root,
          scrollView, searchingProgress, swipeRefreshLayout, toolBar);
    }
    // id holds the last value assigned before the break, which is the missing view.
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate overload get this exception too, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
