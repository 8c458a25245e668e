/*
 * Exposes the single thumbnail ImageView of item_collection_gallery and the static ways to create
 * its binding. Every inflate overload reaches ViewDataBinding.inflateInternal and every bind
 * overload reaches ViewDataBinding.bind with R.layout.item_collection_gallery. This lets the
 * library build a concrete subclass such as ItemCollectionGalleryBindingImpl; overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Base binding for item_collection_gallery: one thumbnail image.
 */
public abstract class ItemCollectionGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageThumbnail;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ItemCollectionGalleryBindingImpl passes 0.
   */
  protected ItemCollectionGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageThumbnail = imageThumbnail;
  }

  @NonNull
  public static ItemCollectionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Giving root lets the inflated root take that container's layout parameters, whether or not
    // it is attached.
    return ViewDataBinding.<ItemCollectionGalleryBinding>inflateInternal(inflater, R.layout.item_collection_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectionGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no container, so the root's layout_ attributes are not resolved.
    return ViewDataBinding.<ItemCollectionGalleryBinding>inflateInternal(inflater, R.layout.item_collection_gallery, null, false, component);
  }

  public static ItemCollectionGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectionGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the layout id picks the binding class the
    // library builds.
    return (ItemCollectionGalleryBinding)bind(component, view, R.layout.item_collection_gallery);
  }
}
