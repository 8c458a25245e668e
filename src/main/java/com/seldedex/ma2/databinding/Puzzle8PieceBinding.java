/*
 * Declares the abstract binding for the puzzle_8_piece layout. It holds the root FrameLayout, one
 * frame ImageView and eight piece ImageViews in final fields, which the protected constructor sets
 * when a concrete subclass is created. The static inflate overloads use R.layout.puzzle_8_piece
 * with ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view of that
 * layout. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * into the deprecated ones.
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

public abstract class Puzzle8PieceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frame8;

  @NonNull
  public final FrameLayout puzzle8;

  @NonNull
  public final ImageView puzzle81;

  @NonNull
  public final ImageView puzzle82;

  @NonNull
  public final ImageView puzzle83;

  @NonNull
  public final ImageView puzzle84;

  @NonNull
  public final ImageView puzzle85;

  @NonNull
  public final ImageView puzzle86;

  @NonNull
  public final ImageView puzzle87;

  @NonNull
  public final ImageView puzzle88;

  /**
   * Takes the views in the order frame, root, then pieces 1 to 8. A subclass must pass them in
   * that order, because nothing checks which ImageView lands in which field.
   */
  protected Puzzle8PieceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView frame8, FrameLayout puzzle8, ImageView puzzle81, ImageView puzzle82,
      ImageView puzzle83, ImageView puzzle84, ImageView puzzle85, ImageView puzzle86,
      ImageView puzzle87, ImageView puzzle88) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame8 = frame8;
    this.puzzle8 = puzzle8;
    this.puzzle81 = puzzle81;
    this.puzzle82 = puzzle82;
    this.puzzle83 = puzzle83;
    this.puzzle84 = puzzle84;
    this.puzzle85 = puzzle85;
    this.puzzle86 = puzzle86;
    this.puzzle87 = puzzle87;
    this.puzzle88 = puzzle88;
  }

  @NonNull
  public static Puzzle8PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component before delegating, so its behaviour matches the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Puzzle8PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set, the new view becomes a child of root. Without it, root only shapes
    // the layout params.
    return ViewDataBinding.<Puzzle8PieceBinding>inflateInternal(inflater, R.layout.puzzle_8_piece, root, attachToRoot, component);
  }

  @NonNull
  public static Puzzle8PieceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view standalone through the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Puzzle8PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<Puzzle8PieceBinding>inflateInternal(inflater, R.layout.puzzle_8_piece, null, false, component);
  }

  public static Puzzle8PieceBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Puzzle8PieceBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding chooses the binding by R.layout.puzzle_8_piece. A view from another layout
    // would not produce a Puzzle8PieceBinding for this cast.
    return (Puzzle8PieceBinding)bind(component, view, R.layout.puzzle_8_piece);
  }
}
