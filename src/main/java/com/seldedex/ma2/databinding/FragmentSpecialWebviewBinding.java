/*
 * Wraps the view tree of fragment_special_webview. bind looks up the toolbar include, the progress
 * bar and the web view in a fixed order, and fails with a NullPointerException naming the first id
 * it cannot find. The toolbar include gets its own nested LayoutTopToolbarBinding, while the
 * progress bar and the web view are kept as plain views.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * View-binding holder for fragment_special_webview: the top tool bar include, the web view and
 * its progress bar.
 */
public final class FragmentSpecialWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTopToolbarBinding layoutTopToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  private FragmentSpecialWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTopToolbarBinding layoutTopToolbar, @NonNull ProgressBar progress,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutTopToolbar = layoutTopToolbar;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so inflate returns this layout's root and never
    // parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_special_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialWebviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.layout_top_toolbar;
      View layoutTopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopToolbar == null) {
        break missingId;
      }
      // The include is wrapped before the remaining lookups, so if a later view is missing, this
      // nested binding is discarded along with the rest.
      LayoutTopToolbarBinding binding_layoutTopToolbar = LayoutTopToolbarBinding.bind(layoutTopToolbar);

      id = R.id.progress;
      // findChildViewById is generic, so no cast is written here. A view of another type under
      // this id fails with ClassCastException at this line.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentSpecialWebviewBinding((LinearLayout) rootView, binding_layoutTopToolbar,
          progress, webView);
    }
    // Only the first missing view is reported. For example, if both progress and web_view are
    // absent, the message names progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
