/*
 * Declares the abstract data-binding class for the collections gallery layout. It exposes the
 * recycler, the coordinator and the progress bar as final fields. Each factory either inflates
 * that layout through inflateInternal or binds an already inflated view. The overloads without a
 * component pass the default component from DataBindingUtil. Every path ends in the generated
 * subclass, which fills these fields through the protected constructor.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedex.ma2.R;

public abstract class FragmentCollectionsGalleryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView collectionRecycler;

  @NonNull
  public final CoordinatorLayout collectionsReward;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only subclasses call this. _localFieldCount goes to ViewDataBinding unchanged, and the three
   * views are stored as given, so their non-null annotations depend on the caller.
   */
  protected FragmentCollectionsGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView collectionRecycler, CoordinatorLayout collectionsReward,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionRecycler = collectionRecycler;
    this.collectionsReward = collectionsReward;
    this.progress = progress;
  }

  @NonNull
  public static FragmentCollectionsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component. With attachToRoot false, root only
    // supplies layout parameters and the view is left detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_collections_gallery, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCollectionsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCollectionsGalleryBinding>inflateInternal(inflater, R.layout.fragment_collections_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCollectionsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_collections_gallery, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCollectionsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree has no parent and takes no layout
    // parameters from one.
    return ViewDataBinding.<FragmentCollectionsGalleryBinding>inflateInternal(inflater, R.layout.fragment_collections_gallery, null, false, component);
  }

  public static FragmentCollectionsGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentCollectionsGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind returns the base binding type for this layout id, so the result is cast
    // back to this class.
    return (FragmentCollectionsGalleryBinding)bind(component, view, R.layout.fragment_collections_gallery);
  }
}
