/*
 * Declares the hook a Dagger component calls to fill a CustomTopFragment's injected members.
 */
package dstore.view.fragment.top;

public interface CustomTopFragment_GeneratedInjector {
  void injectCustomTopFragment(CustomTopFragment customTopFragment);
}
