/*
 * Swaps in PuzzleFragment's own injector and keeps the rest of CheckInBaseFragment's wiring.
 */
package dstore.view.fragment.puzzle;

import dstore.checkin.CheckInBaseFragment;

/**
 * Written by hand in place of the base Hilt's processor generates for PuzzleFragment. Its base,
 * CheckInBaseFragment, is an entry point itself and does the rest; here PuzzleFragment is injected whole
 * (its own fields and the base's) from FragmentC instead of the base alone.
 */
public abstract class Hilt_PuzzleFragment extends CheckInBaseFragment {
  /**
   * Separate from any flag in the base, so it limits only this override.
   */
  private boolean injected;

  @Override
  protected void inject() {
    // The cast of this holds only for a PuzzleFragment.
    if (!injected) {
      injected = true;
      ((PuzzleFragment_GeneratedInjector) generatedComponent()).injectPuzzleFragment((PuzzleFragment) this);
    }
  }
}
