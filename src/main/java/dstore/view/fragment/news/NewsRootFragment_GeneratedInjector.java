/*
 * Declares the hook a Dagger component calls to fill a NewsRootFragment's injected members.
 */
package dstore.view.fragment.news;

public interface NewsRootFragment_GeneratedInjector {
  void injectNewsRootFragment(NewsRootFragment newsRootFragment);
}
