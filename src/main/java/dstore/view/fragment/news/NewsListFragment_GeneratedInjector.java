/*
 * Declares the hook a Dagger component calls to fill a NewsListFragment's injected members.
 */
package dstore.view.fragment.news;

public interface NewsListFragment_GeneratedInjector {
  void injectNewsListFragment(NewsListFragment newsListFragment);
}
