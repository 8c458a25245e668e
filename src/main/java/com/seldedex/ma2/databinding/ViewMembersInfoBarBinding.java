/*
 * Binds the members info bar layout to typed view references so callers can reach each child
 * without their own lookups. The inflate overloads build the view tree from
 * R.layout.view_members_info_bar and hand its root to bind. bind looks up each child ID in order
 * and stops at the first one that is absent, throwing with that resource's name. Every field is
 * final and set once through the private constructor, so a binding exists only after every lookup
 * has succeeded.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * Members Info Barのビューバインディング
 */
@SuppressWarnings({"unused"})
public final class ViewMembersInfoBarBinding implements ViewBinding {
  // Returned by getRoot. bind passes the same root object here and as membersInfoBarRoot, so the
  // two fields refer to one view.
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 閉じるボタン
   */
  @NonNull
  public final AppCompatTextView btnClose;

  /**
   * ログインボタン
   */
  @NonNull
  public final AppCompatImageView btnLogin;

  /**
   * 矢印画像
   */
  @NonNull
  public final AppCompatImageView imageArrow;

  /**
   * ログイン案内アイコン
   */
  @NonNull
  public final AppCompatImageView imageLoginInfo;

  /**
   * 会員ランクアイコン
   */
  @NonNull
  public final AppCompatImageView imageMemberRank;

  /**
   * ログイン案内のポップアップ
   */
  @NonNull
  public final RelativeLayout layoutLoginPop;

  /**
   * 会員ランクのレイアウト
   */
  @NonNull
  public final ConstraintLayout layoutMemberRank;

  /**
   * ポイントのレイアウト
   */
  @NonNull
  public final ConstraintLayout layoutPoint;

  /**
   * Members Info Barの背景
   */
  @NonNull
  public final FrameLayout membersInfoBarBg;

  /**
   * Members Info Barのコンテナ
   */
  @NonNull
  public final ConstraintLayout membersInfoBarRoot;

  /**
   * ログイン案内メッセージ
   */
  @NonNull
  public final AppCompatTextView textLoginMessage;

  /**
   * 会員ランク
   */
  @NonNull
  public final AppCompatTextView textMemberRank;

  /**
   * ポイント
   */
  @NonNull
  public final AppCompatTextView textPoint;

  /**
   * ポイントの単位(pt)
   */
  @NonNull
  public final AppCompatTextView textPointPt;

  // Only bind calls this, and only after each lookup returned non-null, which keeps the @NonNull
  // fields from ever holding null.
  private ViewMembersInfoBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnClose, @NonNull AppCompatImageView btnLogin,
      @NonNull AppCompatImageView imageArrow, @NonNull AppCompatImageView imageLoginInfo,
      @NonNull AppCompatImageView imageMemberRank, @NonNull RelativeLayout layoutLoginPop,
      @NonNull ConstraintLayout layoutMemberRank, @NonNull ConstraintLayout layoutPoint,
      @NonNull FrameLayout membersInfoBarBg, @NonNull ConstraintLayout membersInfoBarRoot,
      @NonNull AppCompatTextView textLoginMessage, @NonNull AppCompatTextView textMemberRank,
      @NonNull AppCompatTextView textPoint, @NonNull AppCompatTextView textPointPt) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.imageArrow = imageArrow;
    this.imageLoginInfo = imageLoginInfo;
    this.imageMemberRank = imageMemberRank;
    this.layoutLoginPop = layoutLoginPop;
    this.layoutMemberRank = layoutMemberRank;
    this.layoutPoint = layoutPoint;
    this.membersInfoBarBg = membersInfoBarBg;
    this.membersInfoBarRoot = membersInfoBarRoot;
    this.textLoginMessage = textLoginMessage;
    this.textMemberRank = textMemberRank;
    this.textPoint = textPoint;
    this.textPointPt = textPointPt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMembersInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root comes back detached, and the caller has to
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMembersInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with attachToParent false makes LayoutInflater return the layout's own root
    // rather than the parent, which is what bind needs. The parent, when given, still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.view_members_info_bar, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root was already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewMembersInfoBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below.
    missingId: {
      // The ID is stored before each lookup so the error can name exactly which view was missing,
      // for example btn_login if btnLogin came back null.
      id = R.id.btn_close;
      AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatImageView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      AppCompatImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_login_info;
      AppCompatImageView imageLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageLoginInfo == null) {
        break missingId;
      }

      id = R.id.image_member_rank;
      AppCompatImageView imageMemberRank = ViewBindings.findChildViewById(rootView, id);
      if (imageMemberRank == null) {
        break missingId;
      }

      id = R.id.layout_login_pop;
      RelativeLayout layoutLoginPop = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginPop == null) {
        break missingId;
      }

      id = R.id.layout_member_rank;
      ConstraintLayout layoutMemberRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberRank == null) {
        break missingId;
      }

      id = R.id.layout_point;
      ConstraintLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.members_info_bar_bg;
      FrameLayout membersInfoBarBg = ViewBindings.findChildViewById(rootView, id);
      if (membersInfoBarBg == null) {
        break missingId;
      }

      // The root itself is used here without a lookup. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout membersInfoBarRoot = (ConstraintLayout) rootView;

      id = R.id.text_login_message;
      AppCompatTextView textLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (textLoginMessage == null) {
        break missingId;
      }

      id = R.id.text_member_rank;
      AppCompatTextView textMemberRank = ViewBindings.findChildViewById(rootView, id);
      if (textMemberRank == null) {
        break missingId;
      }

      id = R.id.text_point;
      AppCompatTextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      id = R.id.text_point_pt;
      AppCompatTextView textPointPt = ViewBindings.findChildViewById(rootView, id);
      if (textPointPt == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is cast again because the
      // constructor takes it as a ConstraintLayout.
      return new ViewMembersInfoBarBinding((ConstraintLayout) rootView, btnClose, btnLogin,
          imageArrow, imageLoginInfo, imageMemberRank, layoutLoginPop, layoutMemberRank, layoutPoint,
          membersInfoBarBg, membersInfoBarRoot, textLoginMessage, textMemberRank, textPoint,
          textPointPt);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails immediately here instead of leaving a null field to fail later when the
    // view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
