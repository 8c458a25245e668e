/*
 * Holds the views of fragment_news_root, rooted at a LinearLayout: a ViewPager2, a menu ImageView,
 * a TabLayout and the tool bar. inflate inflates against the optional parent without attaching,
 * adds the root itself when attachToParent is true and hands the result to bind. bind finds the
 * four children in the order pager, menu button, tabs, tool bar and builds the holder only if
 * every one is present. The first absent view ends the search, and its resource name goes into a
 * NullPointerException.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldedex.ma2.R;

/**
 * View-binding holder for fragment_news_root: tool bar with menu button, tabs and the pager.
 */
public final class FragmentNewsRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 collectionViewpager;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolBar;

  private FragmentNewsRootBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 collectionViewpager, @NonNull ImageView menuButton,
      @NonNull TabLayout tabs, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.collectionViewpager = collectionViewpager;
    this.menuButton = menuButton;
    this.tabs = tabs;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsRootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_root, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsRootBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.collection_viewpager;
      // findChildViewById searches below rootView for this id, and the result takes the type of
      // the variable it is assigned to.
      ViewPager2 collectionViewpager = ViewBindings.findChildViewById(rootView, id);
      if (collectionViewpager == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentNewsRootBinding((LinearLayout) rootView, collectionViewpager, menuButton,
          tabs, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
