/*
 * Base binding for the fifteen-piece puzzle layout, holding a frame image, a FrameLayout container
 * and fifteen piece image views, with no bindable variables. Callers get an instance through the
 * static inflate or bind methods. The non-deprecated ones add DataBindingUtil's default component
 * and call their deprecated counterparts, which hand R.layout.puzzle_15_piece to
 * ViewDataBinding.inflateInternal or bind. The library then creates the concrete binding and fills
 * every field through the protected constructor.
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

public abstract class Puzzle15PieceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frame15;

  @NonNull
  public final FrameLayout puzzle15;

  /**
   * Piece fields run in sorted name order, so puzzle1510 to puzzle1515 sit between puzzle151 and
   * puzzle152.
   */
  @NonNull
  public final ImageView puzzle151;

  @NonNull
  public final ImageView puzzle1510;

  @NonNull
  public final ImageView puzzle1511;

  @NonNull
  public final ImageView puzzle1512;

  @NonNull
  public final ImageView puzzle1513;

  @NonNull
  public final ImageView puzzle1514;

  @NonNull
  public final ImageView puzzle1515;

  @NonNull
  public final ImageView puzzle152;

  @NonNull
  public final ImageView puzzle153;

  @NonNull
  public final ImageView puzzle154;

  @NonNull
  public final ImageView puzzle155;

  @NonNull
  public final ImageView puzzle156;

  @NonNull
  public final ImageView puzzle157;

  @NonNull
  public final ImageView puzzle158;

  @NonNull
  public final ImageView puzzle159;

  /**
   * Arguments are matched by position in that sorted order: the third ImageView is stored as
   * puzzle1510, and puzzle152 is the ninth, so supplying the pieces in numeric order would put
   * views into the wrong fields.
   */
  protected Puzzle15PieceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView frame15, FrameLayout puzzle15, ImageView puzzle151, ImageView puzzle1510,
      ImageView puzzle1511, ImageView puzzle1512, ImageView puzzle1513, ImageView puzzle1514,
      ImageView puzzle1515, ImageView puzzle152, ImageView puzzle153, ImageView puzzle154,
      ImageView puzzle155, ImageView puzzle156, ImageView puzzle157, ImageView puzzle158,
      ImageView puzzle159) {
    // _localFieldCount sets how many observed slots the base class keeps for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.frame15 = frame15;
    this.puzzle15 = puzzle15;
    this.puzzle151 = puzzle151;
    this.puzzle1510 = puzzle1510;
    this.puzzle1511 = puzzle1511;
    this.puzzle1512 = puzzle1512;
    this.puzzle1513 = puzzle1513;
    this.puzzle1514 = puzzle1514;
    this.puzzle1515 = puzzle1515;
    this.puzzle152 = puzzle152;
    this.puzzle153 = puzzle153;
    this.puzzle154 = puzzle154;
    this.puzzle155 = puzzle155;
    this.puzzle156 = puzzle156;
    this.puzzle157 = puzzle157;
    this.puzzle158 = puzzle158;
    this.puzzle159 = puzzle159;
  }

  @NonNull
  public static Puzzle15PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.puzzle_15_piece, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static Puzzle15PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.puzzle_15_piece and binds it; with attachToRoot false the view is not
    // added to root, which only supplies layout parameters.
    return ViewDataBinding.<Puzzle15PieceBinding>inflateInternal(inflater, R.layout.puzzle_15_piece, root, attachToRoot, component);
  }

  @NonNull
  public static Puzzle15PieceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and left unattached for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.puzzle_15_piece, null, false, component)
   */
  @NonNull
  @Deprecated
  public static Puzzle15PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because parent is null, the root receives no layout parameters from a parent during
    // inflation.
    return ViewDataBinding.<Puzzle15PieceBinding>inflateInternal(inflater, R.layout.puzzle_15_piece, null, false, component);
  }

  public static Puzzle15PieceBinding bind(@NonNull View view) {
    // For a view that was already inflated from puzzle_15_piece, bound with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static Puzzle15PieceBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, which holds only when the view comes from the
    // puzzle_15_piece layout.
    return (Puzzle15PieceBinding)bind(component, view, R.layout.puzzle_15_piece);
  }
}
