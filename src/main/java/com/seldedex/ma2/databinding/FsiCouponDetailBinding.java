/*
 * Declares the typed view fields of the coupon detail layout and the static ways to create them.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fsi_coupon_detail,
 * and every bind overload ends in ViewDataBinding.bind with the same layout id. The library then
 * builds a concrete subclass such as FsiCouponDetailBindingImpl, which locates the views and hands
 * them to the protected constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Base binding for fsi_coupon_detail, the coupon detail dialog: coupon image, barcode, limit,
 * title, terms of use, detail text and coupon code.
 */
public abstract class FsiCouponDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView barcodeNumber;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout layoutBarcode;

  @NonNull
  public final LinearLayout layoutCouponCode;

  @NonNull
  public final TextView limit;

  @NonNull
  public final ImageView screenShotBlocker;

  @NonNull
  public final TextView termsOfUseLower;

  @NonNull
  public final TextView termsOfUseNotice;

  @NonNull
  public final TextView termsOfUseUpper;

  @NonNull
  public final TextView textCouponCode;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * FsiCouponDetailBindingImpl passes 0. The view parameters run in alphabetical field order. Many
   * of them share a type, so a subclass that swapped two would still compile but fill the wrong
   * fields.
   */
  protected FsiCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeImage, TextView barcodeNumber, ImageView closeButton, ImageView couponImage,
      TextView couponTitle, TextView detail, LinearLayout layoutBarcode,
      LinearLayout layoutCouponCode, TextView limit, ImageView screenShotBlocker,
      TextView termsOfUseLower, TextView termsOfUseNotice, TextView termsOfUseUpper,
      TextView textCouponCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.barcodeNumber = barcodeNumber;
    this.closeButton = closeButton;
    this.couponImage = couponImage;
    this.couponTitle = couponTitle;
    this.detail = detail;
    this.layoutBarcode = layoutBarcode;
    this.layoutCouponCode = layoutCouponCode;
    this.limit = limit;
    this.screenShotBlocker = screenShotBlocker;
    this.termsOfUseLower = termsOfUseLower;
    this.termsOfUseNotice = termsOfUseNotice;
    this.termsOfUseUpper = termsOfUseUpper;
    this.textCouponCode = textCouponCode;
  }

  @NonNull
  public static FsiCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FsiCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflated root take that container's layout parameters even when
    // attachToRoot is false.
    return ViewDataBinding.<FsiCouponDetailBinding>inflateInternal(inflater, R.layout.fsi_coupon_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FsiCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FsiCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no container, the root's layout_ attributes are not resolved and the view stays
    // detached.
    return ViewDataBinding.<FsiCouponDetailBinding>inflateInternal(inflater, R.layout.fsi_coupon_detail, null, false, component);
  }

  public static FsiCouponDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FsiCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the layout id lets the library choose which
    // binding class to build for it.
    return (FsiCouponDetailBinding)bind(component, view, R.layout.fsi_coupon_detail);
  }
}
