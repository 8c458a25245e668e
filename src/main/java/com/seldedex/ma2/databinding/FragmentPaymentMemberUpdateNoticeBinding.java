/*
 * Holds the single included view of fragment_payment_member_update_notice, rooted at a
 * ConstraintLayout. inflate inflates without attaching, adds the root to the parent when asked and
 * passes it to bind. bind finds content_layout and wraps it in a ContentBaseHtmlBinding; if that
 * view is absent, it throws NullPointerException naming content_layout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * View-binding holder for fragment_payment_member_update_notice: the included html content.
 */
public final class FragmentPaymentMemberUpdateNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposes the included layout's own binding rather than the raw view, so its children are
   * reached through this field.
   */
  @NonNull
  public final ContentBaseHtmlBinding contentLayout;

  private FragmentPaymentMemberUpdateNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentBaseHtmlBinding contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMemberUpdateNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMemberUpdateNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_member_update_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMemberUpdateNoticeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The included view is found as a plain View, and its children are bound by
      // ContentBaseHtmlBinding.bind.
      ContentBaseHtmlBinding binding_contentLayout = ContentBaseHtmlBinding.bind(contentLayout);

      return new FragmentPaymentMemberUpdateNoticeBinding((ConstraintLayout) rootView,
          binding_contentLayout);
    }
    // Only content_layout can be absent here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
