/*
 * Declares the abstract data-binding class for the library root layout. It holds the app bar,
 * toolbar, menu button, tab row, view pager and the LinearLayout at the layout root. The factories
 * inflate that layout or bind an existing view through the library, using the default component
 * unless one is given. The generated subclass fills the fields through the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.seldedex.ma2.R;

public abstract class FragmentLibraryRootBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager2 collectionViewpager;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Subclass-only. The six views arrive in the order the subclass reads them from its bindings
   * array and are stored unchanged.
   */
  protected FragmentLibraryRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ViewPager2 collectionViewpager, LinearLayout mainContent,
      ImageView menuButton, TabLayout tabs, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collectionViewpager = collectionViewpager;
    this.mainContent = mainContent;
    this.menuButton = menuButton;
    this.tabs = tabs;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentLibraryRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component; attachToRoot decides whether the inflated view
    // joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_library_root, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLibraryRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the matching generated binding, typed
    // here by the explicit type argument.
    return ViewDataBinding.<FragmentLibraryRootBinding>inflateInternal(inflater, R.layout.fragment_library_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLibraryRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_library_root, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLibraryRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attach false, so the result is a detached tree with no parent layout
    // parameters.
    return ViewDataBinding.<FragmentLibraryRootBinding>inflateInternal(inflater, R.layout.fragment_library_root, null, false, component);
  }

  public static FragmentLibraryRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLibraryRootBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind returns the base binding type for this layout id, so the cast narrows it to
    // this class.
    return (FragmentLibraryRootBinding)bind(component, view, R.layout.fragment_library_root);
  }
}
