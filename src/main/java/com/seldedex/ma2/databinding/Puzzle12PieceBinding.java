/*
 * Base binding for the twelve-piece puzzle layout: it exposes a frame image, a FrameLayout
 * container and twelve piece image views, and declares no bindable variables. The static inflate
 * and bind entry points pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal or bind with R.layout.puzzle_12_piece. The library supplies the
 * concrete binding instance, which calls the protected constructor with the views found in the
 * layout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public abstract class Puzzle12PieceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frame12;

  @NonNull
  public final FrameLayout puzzle12;

  /**
   * The piece fields are declared in sorted name order, so puzzle1210 to puzzle1212 come before
   * puzzle122.
   */
  @NonNull
  public final ImageView puzzle121;

  @NonNull
  public final ImageView puzzle1210;

  @NonNull
  public final ImageView puzzle1211;

  @NonNull
  public final ImageView puzzle1212;

  @NonNull
  public final ImageView puzzle122;

  @NonNull
  public final ImageView puzzle123;

  @NonNull
  public final ImageView puzzle124;

  @NonNull
  public final ImageView puzzle125;

  @NonNull
  public final ImageView puzzle126;

  @NonNull
  public final ImageView puzzle127;

  @NonNull
  public final ImageView puzzle128;

  @NonNull
  public final ImageView puzzle129;

  /**
   * Parameters follow the same sorted order as the fields: the ImageView right after puzzle121 is
   * stored as puzzle1210, not puzzle122, so arguments passed in numeric order would land in the
   * wrong fields.
   */
  protected Puzzle12PieceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView frame12, FrameLayout puzzle12, ImageView puzzle121, ImageView puzzle1210,
      ImageView puzzle1211, ImageView puzzle1212, ImageView puzzle122, ImageView puzzle123,
      ImageView puzzle124, ImageView puzzle125, ImageView puzzle126, ImageView puzzle127,
      ImageView puzzle128, ImageView puzzle129) {
    // _localFieldCount is the number of observed slots the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.frame12 = frame12;
    this.puzzle12 = puzzle12;
    this.puzzle121 = puzzle121;
    this.puzzle1210 = puzzle1210;
    this.puzzle1211 = puzzle1211;
    this.puzzle1212 = puzzle1212;
    this.puzzle122 = puzzle122;
    this.puzzle123 = puzzle123;
    this.puzzle124 = puzzle124;
    this.puzzle125 = puzzle125;
    this.puzzle126 = puzzle126;
    this.puzzle127 = puzzle127;
    this.puzzle128 = puzzle128;
    this.puzzle129 = puzzle129;
  }

  @NonNull
  public static Puzzle12PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.puzzle_12_piece, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static Puzzle12PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.puzzle_12_piece and binds it; when attachToRoot is false, root only
    // provides layout parameters.
    return ViewDataBinding.<Puzzle12PieceBinding>inflateInternal(inflater, R.layout.puzzle_12_piece, root, attachToRoot, component);
  }

  @NonNull
  public static Puzzle12PieceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller adds the returned root view where it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.puzzle_12_piece, null, false, component)
   */
  @NonNull
  @Deprecated
  public static Puzzle12PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<Puzzle12PieceBinding>inflateInternal(inflater, R.layout.puzzle_12_piece, null, false, component);
  }

  public static Puzzle12PieceBinding bind(@NonNull View view) {
    // For a view already inflated from puzzle_12_piece, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static Puzzle12PieceBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view has to come from the puzzle_12_piece layout.
    return (Puzzle12PieceBinding)bind(component, view, R.layout.puzzle_12_piece);
  }
}
