/*
 * Declares the abstract binding for the puzzle_6_piece layout. It exposes the root FrameLayout, a
 * frame ImageView and six piece ImageViews as final fields, and the protected constructor fills
 * them for a concrete subclass. The inflate and bind overloads either take a component or use
 * DataBindingUtil.getDefaultComponent(). They then ask ViewDataBinding to inflate or wrap
 * R.layout.puzzle_6_piece and return the result typed as this class.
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

public abstract class Puzzle6PieceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frame6;

  @NonNull
  public final FrameLayout puzzle6;

  @NonNull
  public final ImageView puzzle61;

  @NonNull
  public final ImageView puzzle62;

  @NonNull
  public final ImageView puzzle63;

  @NonNull
  public final ImageView puzzle64;

  @NonNull
  public final ImageView puzzle65;

  @NonNull
  public final ImageView puzzle66;

  /**
   * The first three arguments go unchanged to ViewDataBinding. The views are stored in the same
   * order they are declared.
   */
  protected Puzzle6PieceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView frame6, FrameLayout puzzle6, ImageView puzzle61, ImageView puzzle62,
      ImageView puzzle63, ImageView puzzle64, ImageView puzzle65, ImageView puzzle66) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame6 = frame6;
    this.puzzle6 = puzzle6;
    this.puzzle61 = puzzle61;
    this.puzzle62 = puzzle62;
    this.puzzle63 = puzzle63;
    this.puzzle64 = puzzle64;
    this.puzzle65 = puzzle65;
    this.puzzle66 = puzzle66;
  }

  @NonNull
  public static Puzzle6PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload, so both paths end
    // at inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Puzzle6PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root. Otherwise root only affects layout
    // params, and the caller attaches getRoot() later.
    return ViewDataBinding.<Puzzle6PieceBinding>inflateInternal(inflater, R.layout.puzzle_6_piece, root, attachToRoot, component);
  }

  @NonNull
  public static Puzzle6PieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Puzzle6PieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. The returned binding's root is detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<Puzzle6PieceBinding>inflateInternal(inflater, R.layout.puzzle_6_piece, null, false, component);
  }

  public static Puzzle6PieceBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads fall back to.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Puzzle6PieceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a puzzle_6_piece layout. ViewDataBinding resolves the binding from
    // that layout id, and the cast assumes it matches this class.
    return (Puzzle6PieceBinding)bind(component, view, R.layout.puzzle_6_piece);
  }
}
