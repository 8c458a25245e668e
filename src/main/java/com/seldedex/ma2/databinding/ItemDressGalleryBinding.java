/*
 * Holds the typed views of item_dress_gallery, namely the thumbnail ImageView between two Space
 * views, plus a bindable Thumbnail property. Callers hand a Thumbnail to setThumbnail, which a
 * concrete subclass implements, and getThumbnail returns whatever is held in mThumbnail. The
 * static inflate and bind overloads all resolve through ViewDataBinding with
 * R.layout.item_dress_gallery, substituting DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

import dstore.entity.Thumbnail;

/**
 * Base binding for the item_dress_gallery layout: two spacers around the thumbnail image, plus
 * the bindable thumbnail.
 */
public abstract class ItemDressGalleryBinding extends ViewDataBinding {
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final ImageView thumbnail;

  @Bindable
  protected Thumbnail mThumbnail;

  protected ItemDressGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space spaceBottom, Space spaceTop, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.thumbnail = thumbnail;
  }

  /**
   * Abstract, so the concrete binding decides how the value reaches the views; this class only
   * keeps the field that getThumbnail reads.
   */
  public abstract void setThumbnail(@Nullable Thumbnail thumbnail);

  @Nullable
  public Thumbnail getThumbnail() {
    return mThumbnail;
  }

  @NonNull
  public static ItemDressGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDressGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Giving root lets the inflated root take that container's layout parameters, whether or not
    // it is attached.
    return ViewDataBinding.<ItemDressGalleryBinding>inflateInternal(inflater, R.layout.item_dress_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDressGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDressGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDressGalleryBinding>inflateInternal(inflater, R.layout.item_dress_gallery, null, false, component);
  }

  public static ItemDressGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDressGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDressGalleryBinding)bind(component, view, R.layout.item_dress_gallery);
  }
}
