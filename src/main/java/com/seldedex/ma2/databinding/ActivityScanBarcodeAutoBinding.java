/*
 * Gives typed access to the ten required views of the activity_scan_barcode_auto layout, including
 * the app bar, toolbar, a camera-off panel and a CompoundBarcodeView from the journeyapps barcode
 * library. inflate builds the tree without attaching, attaches it only on request, and passes the
 * root to bind. bind checks each id in a fixed order and stops at the first one that is missing,
 * so the error message names a single id. The object holds only these references and the root
 * ConstraintLayout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.seldedex.ma2.R;

public final class ActivityScanBarcodeAutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as a plain View, so any widget class with this id is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView buttonInputBarcode;

  @NonNull
  public final ImageView buttonSetting;

  @NonNull
  public final ConstraintLayout cameraOffView;

  @NonNull
  public final ImageView flame;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  /**
   * The barcode scanner widget. A view with this id must be a CompoundBarcodeView or a subclass of
   * it.
   */
  @NonNull
  public final CompoundBarcodeView scanBarcodeView;

  @NonNull
  public final Toolbar toolBar;

  private ActivityScanBarcodeAutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View background,
      @NonNull ImageView buttonInputBarcode, @NonNull ImageView buttonSetting,
      @NonNull ConstraintLayout cameraOffView, @NonNull ImageView flame,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull CompoundBarcodeView scanBarcodeView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.background = background;
    this.buttonInputBarcode = buttonInputBarcode;
    this.buttonSetting = buttonSetting;
    this.cameraOffView = cameraOffView;
    this.flame = flame;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.scanBarcodeView = scanBarcodeView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBarcodeAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBarcodeAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent still yields matching layout params,
    // and the root is added below so bind always sees the layout root.
    View root = inflater.inflate(R.layout.activity_scan_barcode_auto, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBarcodeAutoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in the order of the fields. If both flame and tool_bar are missing, the loop
    // breaks at flame, and tool_bar is never checked or reported.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so the assignment casts to the declared type. A view with
      // the right id but the wrong class fails with ClassCastException here, not with the
      // missing-view error.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_input_barcode;
      ImageView buttonInputBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonInputBarcode == null) {
        break missingId;
      }

      id = R.id.button_setting;
      ImageView buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.camera_off_view;
      ConstraintLayout cameraOffView = ViewBindings.findChildViewById(rootView, id);
      if (cameraOffView == null) {
        break missingId;
      }

      id = R.id.flame;
      ImageView flame = ViewBindings.findChildViewById(rootView, id);
      if (flame == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.scan_barcode_view;
      // The same implicit cast applies: a plain FrameLayout carrying scan_barcode_view would throw
      // ClassCastException at this assignment.
      CompoundBarcodeView scanBarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. The constructor is reached
      // only after all ten lookups have returned non-null views.
      return new ActivityScanBarcodeAutoBinding((ConstraintLayout) rootView, appbar, background,
          buttonInputBarcode, buttonSetting, cameraOffView, flame, imageView7, imageView8,
          scanBarcodeView, toolBar);
    }
    // id was last set before the failed lookup, so for a missing imageView8 the message names
    // imageView8 and not imageView7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
