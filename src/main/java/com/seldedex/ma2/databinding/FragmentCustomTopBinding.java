/*
 * Builds a view-binding holder for the custom top fragment layout. inflate loads the layout
 * detached, attaches it if asked, then hands the root to bind, which looks up the app bar, two
 * included layouts and the toolbar. The includes are wrapped in their own binding classes, so
 * callers reach their children through contentLayout and layoutTopToolbar. A missing view ends
 * binding with a NullPointerException that names its resource.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

public final class FragmentCustomTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentBaseHtmlBinding contentLayout;

  @NonNull
  public final LayoutTopToolbarBinding layoutTopToolbar;

  @NonNull
  public final Toolbar toolBar;

  private FragmentCustomTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentBaseHtmlBinding contentLayout,
      @NonNull LayoutTopToolbarBinding layoutTopToolbar, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.layoutTopToolbar = layoutTopToolbar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes LayoutInflater return the layout's own root instead of the
    // parent, which bind needs. The parent still supplies layout parameters. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_custom_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomTopBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding, so its children are reached through
      // that binding.
      ContentBaseHtmlBinding binding_contentLayout = ContentBaseHtmlBinding.bind(contentLayout);

      id = R.id.layout_top_toolbar;
      View layoutTopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopToolbar == null) {
        break missingId;
      }
      LayoutTopToolbarBinding binding_layoutTopToolbar = LayoutTopToolbarBinding.bind(layoutTopToolbar);

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind requires a ConstraintLayout root; any other type
      // throws ClassCastException.
      return new FragmentCustomTopBinding((ConstraintLayout) rootView, appBarLayout,
          binding_contentLayout, binding_layoutTopToolbar, toolBar);
    }
    // Reached only through break. id still holds the first missing view, for example tool_bar when
    // the three earlier lookups succeeded, and getResourceName turns it into the full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
