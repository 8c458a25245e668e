/*
 * Declares the hook a Dagger component calls to fill a SpecialWebViewFragment's injected members.
 */
package dstore.view.fragment.special;

public interface SpecialWebViewFragment_GeneratedInjector {
  void injectSpecialWebViewFragment(SpecialWebViewFragment specialWebViewFragment);
}
