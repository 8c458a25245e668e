/*
 * Produces the Boolean entry that marks DStoreMembersCardViewModel in Hilt's view-model key set,
 * taking the value from KeyModule.provide(). The factory keeps no state, so create() returns one
 * shared instance.
 */
package dstore.view.fragment.memberscard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DStoreMembersCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DStoreMembersCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(DStoreMembersCardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built on first access through class initialization.
     */
    private static final DStoreMembersCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DStoreMembersCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
