/*
 * Wraps a rowdata_dsc_inbox_item view tree in typed references to its nine named views under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and finish in bind. bind looks
 * up each id in a fixed order and either builds the binding or throws at the first view it cannot
 * find. The labelled block gives bind its early exit: any failed lookup breaks to a shared error
 * path, which turns the last id tried into its resource name for the message.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class RowdataDscInboxItemBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot(), which is typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonDetail;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout layoutDetail;

  @NonNull
  public final ConstraintLayout layoutMainContents;

  @NonNull
  public final ConstraintLayout layoutThumbnail;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private RowdataDscInboxItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonDetail, @NonNull CardView cardview, @NonNull TextView date,
      @NonNull ConstraintLayout layoutDetail, @NonNull ConstraintLayout layoutMainContents,
      @NonNull ConstraintLayout layoutThumbnail, @NonNull TextView text,
      @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonDetail = buttonDetail;
    this.cardview = cardview;
    this.date = date;
    this.layoutDetail = layoutDetail;
    this.layoutMainContents = layoutMainContents;
    this.layoutThumbnail = layoutThumbnail;
    this.text = text;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataDscInboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataDscInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done by addView below. This keeps
    // root as the inflated view itself, which bind needs. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.rowdata_dsc_inbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataDscInboxItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    // Example: if date is absent, id holds R.id.date when the break lands below, and the
    // buttonDetail and cardview already found are discarded. When several views are absent, the
    // error names the earliest one in this order.
    missingId: {
      id = R.id.button_detail;
      TextView buttonDetail = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetail == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      ConstraintLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_main_contents;
      ConstraintLayout layoutMainContents = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContents == null) {
        break missingId;
      }

      id = R.id.layout_thumbnail;
      ConstraintLayout layoutThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Even if every child was found, the cast throws ClassCastException when rootView is not a
      // ConstraintLayout.
      return new RowdataDscInboxItemBinding((ConstraintLayout) rootView, buttonDetail, cardview,
          date, layoutDetail, layoutMainContents, layoutThumbnail, text, thumbnail, title);
    }
    // If id has no resource name, getResourceName throws Resources.NotFoundException instead of
    // building this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
