/*
 * Declares the abstract binding for the puzzle_5_piece layout. Final fields hold the root
 * FrameLayout, one frame ImageView and five piece ImageViews, and the protected constructor sets
 * all of them once when a concrete subclass calls it. Each static inflate or bind overload either
 * takes a component or falls back to DataBindingUtil.getDefaultComponent(). It then passes
 * R.layout.puzzle_5_piece to ViewDataBinding, which builds the concrete binding and returns it
 * under this type.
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

public abstract class Puzzle5PieceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frame5;

  @NonNull
  public final FrameLayout puzzle5;

  @NonNull
  public final ImageView puzzle51;

  @NonNull
  public final ImageView puzzle52;

  @NonNull
  public final ImageView puzzle53;

  @NonNull
  public final ImageView puzzle54;

  @NonNull
  public final ImageView puzzle55;

  /**
   * The component, root and local field count go straight to ViewDataBinding; the remaining
   * arguments only fill the public fields.
   */
  protected Puzzle5PieceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView frame5, FrameLayout puzzle5, ImageView puzzle51, ImageView puzzle52,
      ImageView puzzle53, ImageView puzzle54, ImageView puzzle55) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame5 = frame5;
    this.puzzle5 = puzzle5;
    this.puzzle51 = puzzle51;
    this.puzzle52 = puzzle52;
    this.puzzle53 = puzzle53;
    this.puzzle54 = puzzle54;
    this.puzzle55 = puzzle55;
  }

  @NonNull
  public static Puzzle5PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this is the usual entry point when no custom
    // component is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Puzzle5PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root can
    // still supply layout params.
    return ViewDataBinding.<Puzzle5PieceBinding>inflateInternal(inflater, R.layout.puzzle_5_piece, root, attachToRoot, component);
  }

  @NonNull
  public static Puzzle5PieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Puzzle5PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the view is inflated on its own and the caller
    // must add getRoot() to a container.
    return ViewDataBinding.<Puzzle5PieceBinding>inflateInternal(inflater, R.layout.puzzle_5_piece, null, false, component);
  }

  public static Puzzle5PieceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Puzzle5PieceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a puzzle_5_piece layout, because ViewDataBinding
    // picks the binding by that layout id.
    return (Puzzle5PieceBinding)bind(component, view, R.layout.puzzle_5_piece);
  }
}
