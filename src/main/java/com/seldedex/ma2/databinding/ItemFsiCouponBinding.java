/*
 * Base binding for the coupon item layout: it holds the card, coupon image, limit text and
 * use-before view from that layout, along with the bindable FsiCoupon. The non-deprecated inflate
 * and bind overloads pass DataBindingUtil's default component to their deprecated counterparts.
 * Those call ViewDataBinding.inflateInternal or bind with R.layout.item_fsi_coupon, and the
 * library returns the concrete subclass. That subclass implements setFsiCoupon and turns coupon
 * changes into view updates.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

import dstore.entity.FsiCoupon;

public abstract class ItemFsiCouponBinding extends ViewDataBinding {
  @NonNull
  public final CardView collectionCoupon;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final TextView couponLimit;

  @NonNull
  public final View useBefore;

  @Bindable
  protected FsiCoupon mFsiCoupon;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the concrete
   * subclass passes 1, for the coupon.
   */
  protected ItemFsiCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView collectionCoupon, ImageView couponImage, TextView couponLimit, View useBefore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionCoupon = collectionCoupon;
    this.couponImage = couponImage;
    this.couponLimit = couponLimit;
    this.useBefore = useBefore;
  }

  /**
   * Implementations store the coupon and schedule a rebind so the image and limit text follow it.
   */
  public abstract void setFsiCoupon(@Nullable FsiCoupon fsiCoupon);

  @Nullable
  public FsiCoupon getFsiCoupon() {
    return mFsiCoupon;
  }

  @NonNull
  public static ItemFsiCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_fsi_coupon, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFsiCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_fsi_coupon and binds it; with attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.<ItemFsiCouponBinding>inflateInternal(inflater, R.layout.item_fsi_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFsiCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_fsi_coupon, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFsiCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<ItemFsiCouponBinding>inflateInternal(inflater, R.layout.item_fsi_coupon, null, false, component);
  }

  public static ItemFsiCouponBinding bind(@NonNull View view) {
    // For a view already inflated from item_fsi_coupon, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFsiCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view has to come from the item_fsi_coupon layout.
    return (ItemFsiCouponBinding)bind(component, view, R.layout.item_fsi_coupon);
  }
}
