/*
 * Exposes the boolean from MembersInfoViewModel_HiltModules.KeyModule.provide as a
 * Factory<Boolean>. create hands out one shared instance that is built lazily inside a nested
 * holder class.
 */
package dstore.view.fragment.puzzle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MembersInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MembersInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(MembersInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built only when create first touches this class. Java class initialization ensures
   * that happens once.
   */
  private static final class InstanceHolder {
    private static final MembersInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MembersInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
