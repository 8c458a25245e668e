/*
 * Binds the news detail fragment layout and exposes just its included content layout, wrapped in
 * its own binding. The inflate overloads load the layout detached, attach it on request and pass
 * the root to bind. bind fails with a NullPointerException naming content_layout if the include is
 * absent.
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

public final class FragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentBaseHtmlBinding contentLayout;

  private FragmentNewsDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout root, not parent. Attaching
    // happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      ContentBaseHtmlBinding binding_contentLayout = ContentBaseHtmlBinding.bind(contentLayout);

      // Root must be a ConstraintLayout for the cast to succeed.
      return new FragmentNewsDetailBinding((ConstraintLayout) rootView, binding_contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads surface this exception, since each ends in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
