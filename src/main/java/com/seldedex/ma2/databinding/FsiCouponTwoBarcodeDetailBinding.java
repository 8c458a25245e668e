/*
 * Declares the six typed view fields of the two-barcode coupon detail layout and the static
 * factories that build them. The inflate overloads end in ViewDataBinding.inflateInternal and the
 * bind overloads in ViewDataBinding.bind, both with R.layout.fsi_coupon_two_barcode_detail. The
 * library then constructs a concrete subclass such as FsiCouponTwoBarcodeDetailBindingImpl, which
 * passes the located views to the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Base binding for fsi_coupon_two_barcode_detail: coupon image, its barcode, limit, the link label
 * and the close button.
 */
public abstract class FsiCouponTwoBarcodeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView couponBarcodeImage;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final TextView hereLabel;

  @NonNull
  public final TextView limit;

  @NonNull
  public final ImageView screenShotBlocker;

  /**
   * Views arrive in alphabetical field order: closeButton, couponBarcodeImage, couponImage,
   * hereLabel, limit, screenShotBlocker. Four of them are ImageViews, so a subclass that swapped
   * two would still compile yet fill the wrong field.
   */
  protected FsiCouponTwoBarcodeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, ImageView couponBarcodeImage,
      ImageView couponImage, TextView hereLabel, TextView limit, ImageView screenShotBlocker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.couponBarcodeImage = couponBarcodeImage;
    this.couponImage = couponImage;
    this.hereLabel = hereLabel;
    this.limit = limit;
    this.screenShotBlocker = screenShotBlocker;
  }

  @NonNull
  public static FsiCouponTwoBarcodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FsiCouponTwoBarcodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, the inflated root gets that container's layout parameters; attachToRoot
    // then decides whether it is also added to root.
    return ViewDataBinding.<FsiCouponTwoBarcodeDetailBinding>inflateInternal(inflater, R.layout.fsi_coupon_two_barcode_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FsiCouponTwoBarcodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FsiCouponTwoBarcodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FsiCouponTwoBarcodeDetailBinding>inflateInternal(inflater, R.layout.fsi_coupon_two_barcode_detail, null, false, component);
  }

  public static FsiCouponTwoBarcodeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FsiCouponTwoBarcodeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this already inflated view.
    return (FsiCouponTwoBarcodeDetailBinding)bind(component, view, R.layout.fsi_coupon_two_barcode_detail);
  }
}
