/*
 * Holds the views of activity_input_barcode_manual, rooted at a LinearLayout. inflate inflates
 * against the optional parent without attaching, attaches by hand when asked and passes the root
 * to bind. bind resolves the barcode EditText, the search button and the tool bar in that order.
 * It returns a holder only when all three exist and otherwise throws NullPointerException carrying
 * the resource name of the first missing id.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * View-binding holder for activity_input_barcode_manual: tool bar, barcode input field and search
 * button.
 */
public final class ActivityInputBarcodeManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText barcodeInputEdittext;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final Toolbar toolBar;

  private ActivityInputBarcodeManualBinding(@NonNull LinearLayout rootView,
      @NonNull EditText barcodeInputEdittext, @NonNull Button buttonSearch,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.barcodeInputEdittext = barcodeInputEdittext;
    this.buttonSearch = buttonSearch;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityInputBarcodeManualBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false skips the addView branch, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputBarcodeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_barcode_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputBarcodeManualBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when barcode_input_edittext is absent along with other
      // views, the message names barcode_input_edittext.
      id = R.id.barcode_input_edittext;
      EditText barcodeInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (barcodeInputEdittext == null) {
        break missingId;
      }

      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityInputBarcodeManualBinding((LinearLayout) rootView, barcodeInputEdittext,
          buttonSearch, toolBar);
    }
    // Reached only through a break, so id is the last id tried, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
