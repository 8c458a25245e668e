/*
 * Declares the hook a Dagger component calls to fill a PuzzleFragment's injected members.
 */
package dstore.view.fragment.puzzle;

public interface PuzzleFragment_GeneratedInjector {
  void injectPuzzleFragment(PuzzleFragment puzzleFragment);
}
