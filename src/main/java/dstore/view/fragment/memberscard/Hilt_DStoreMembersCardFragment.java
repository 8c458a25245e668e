/*
 * Swaps in DStoreMembersCardFragment's own injector while keeping the component wiring that
 * CheckInBaseFragment provides.
 */
package dstore.view.fragment.memberscard;

import dstore.checkin.CheckInBaseFragment;

/**
 * Written by hand in place of the base Hilt's processor generates for DStoreMembersCardFragment. Its base,
 * CheckInBaseFragment, is an entry point itself and does the rest; here DStoreMembersCardFragment is injected whole
 * (its own fields and the base's) from FragmentC instead of the base alone.
 */
public abstract class Hilt_DStoreMembersCardFragment extends CheckInBaseFragment {
  /**
   * Separate from any flag in the base, so it limits only this override to one run.
   */
  private boolean injected;

  @Override
  protected void inject() {
    // The cast of this holds only for a DStoreMembersCardFragment.
    if (!injected) {
      injected = true;
      ((DStoreMembersCardFragment_GeneratedInjector) generatedComponent()).injectDStoreMembersCardFragment((DStoreMembersCardFragment) this);
    }
  }
}
