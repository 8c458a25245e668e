/*
 * Holds typed references to the five named views of the rowdata_news_item layout, whose root is a
 * LinearLayout. Every inflate call ends in bind, which looks up the ids from benefit_category to
 * top_layout in turn. If any view is absent, bind throws a NullPointerException naming that id's
 * resource. Otherwise the private constructor stores the root and the children together, and
 * getRoot returns the same root view that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class RowdataNewsItemBinding implements ViewBinding {
  /**
   * topLayout is looked up by id separately, so this field and topLayout are filled from different
   * sources.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView benefitCategory;

  @NonNull
  public final ImageView benefitImage;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final TextView releaseDay;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Only bind calls this, so every argument has already been checked non-null.
   */
  private RowdataNewsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView benefitCategory, @NonNull ImageView benefitImage,
      @NonNull TextView benefitTitle, @NonNull TextView releaseDay,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.benefitCategory = benefitCategory;
    this.benefitImage = benefitImage;
    this.benefitTitle = benefitTitle;
    this.releaseDay = releaseDay;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means inflate returns the row's own root rather than parent,
    // which is what bind expects. Attaching is then done by addView when asked. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.rowdata_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataNewsItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    // benefit_category is tried first and top_layout last. When several views are absent, the
    // error names the earliest in this order.
    missingId: {
      id = R.id.benefit_category;
      TextView benefitCategory = ViewBindings.findChildViewById(rootView, id);
      if (benefitCategory == null) {
        break missingId;
      }

      id = R.id.benefit_image;
      ImageView benefitImage = ViewBindings.findChildViewById(rootView, id);
      if (benefitImage == null) {
        break missingId;
      }

      id = R.id.benefit_title;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      id = R.id.release_day;
      TextView releaseDay = ViewBindings.findChildViewById(rootView, id);
      if (releaseDay == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Once all five lookups pass, the cast still throws ClassCastException if rootView is not a
      // LinearLayout.
      return new RowdataNewsItemBinding((LinearLayout) rootView, benefitCategory, benefitImage,
          benefitTitle, releaseDay, topLayout);
    }
    // An id with no resource name makes getResourceName throw Resources.NotFoundException before
    // the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
