/*
 * Holds the views of fragment_puzzle, rooted at a CoordinatorLayout. inflate inflates without
 * attaching, adds the root itself when asked and passes it to bind. bind looks up ten ids in a
 * fixed order, wrapping the included members info bar in a ViewMembersInfoBarBinding as soon as it
 * is found. It stops at the first absent id with a NullPointerException naming it. The root view
 * is stored twice, as rootView for getRoot and as the public root field, and both refer to the
 * same CoordinatorLayout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * View-binding holder for fragment_puzzle. The root CoordinatorLayout has the id root. The puzzle
 * layouts are included without ids and looked up by name at run time.
 */
public final class FragmentPuzzleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView checkInButton;

  @NonNull
  public final ImageView completePuzzleImage;

  /**
   * Binding of the included bar, built by ViewMembersInfoBarBinding.bind from the view with id
   * members_info_bar.
   */
  @NonNull
  public final ViewMembersInfoBarBinding membersInfoBar;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final LinearLayout mickyBankLayout;

  @NonNull
  public final TextView pieces;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout puzzleLayout;

  /**
   * Same object as rootView: bind casts the root rather than looking it up, so this field is never
   * the cause of a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ProgressBar searchingProgress;

  @NonNull
  public final Toolbar toolBar;

  private FragmentPuzzleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView checkInButton, @NonNull ImageView completePuzzleImage,
      @NonNull ViewMembersInfoBarBinding membersInfoBar, @NonNull ImageView menuButton,
      @NonNull LinearLayout mickyBankLayout, @NonNull TextView pieces,
      @NonNull ProgressBar progress, @NonNull FrameLayout puzzleLayout,
      @NonNull CoordinatorLayout root, @NonNull ProgressBar searchingProgress,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.checkInButton = checkInButton;
    this.completePuzzleImage = completePuzzleImage;
    this.membersInfoBar = membersInfoBar;
    this.menuButton = menuButton;
    this.mickyBankLayout = mickyBankLayout;
    this.pieces = pieces;
    this.progress = progress;
    this.puzzleLayout = puzzleLayout;
    this.root = root;
    this.searchingProgress = searchingProgress;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it; attaching waits for the check
    // below, where parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.check_in_button;
      ImageView checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.complete_puzzle_image;
      ImageView completePuzzleImage = ViewBindings.findChildViewById(rootView, id);
      if (completePuzzleImage == null) {
        break missingId;
      }

      id = R.id.members_info_bar;
      // Found as a plain View because its children are reached through the binding built on the
      // next line.
      View membersInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (membersInfoBar == null) {
        break missingId;
      }
      // This wrapper is built before the remaining lookups run, so it is created even when a later
      // view turns out to be missing and bind throws.
      ViewMembersInfoBarBinding binding_membersInfoBar = ViewMembersInfoBarBinding.bind(membersInfoBar);

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.micky_bank_layout;
      LinearLayout mickyBankLayout = ViewBindings.findChildViewById(rootView, id);
      if (mickyBankLayout == null) {
        break missingId;
      }

      id = R.id.pieces;
      TextView pieces = ViewBindings.findChildViewById(rootView, id);
      if (pieces == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.puzzle_layout;
      FrameLayout puzzleLayout = ViewBindings.findChildViewById(rootView, id);
      if (puzzleLayout == null) {
        break missingId;
      }

      // No lookup and no change to id: root is rootView cast to CoordinatorLayout, which throws
      // ClassCastException for any other root type before the remaining lookups run.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // If searching_progress is missing, id was just set to R.id.searching_progress, so the error
      // names it rather than puzzle_layout, which was checked before.
      id = R.id.searching_progress;
      ProgressBar searchingProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchingProgress == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list, in which rootView and root receive the
      // same view.
      return new FragmentPuzzleBinding((CoordinatorLayout) rootView, checkInButton,
          completePuzzleImage, binding_membersInfoBar, menuButton, mickyBankLayout, pieces,
          progress, puzzleLayout, root, searchingProgress, toolBar);
    }
    // Example: with puzzle_layout absent, the break leaves id at R.id.puzzle_layout, and the
    // lookups for searching_progress and tool_bar never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
