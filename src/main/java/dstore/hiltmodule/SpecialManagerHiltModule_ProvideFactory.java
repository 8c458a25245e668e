/*
 * Supplies SpecialConfigManager to Dagger with no dependencies. create hands out the single
 * factory in InstanceHolder, which the JVM builds on first use, and every get goes through provide
 * to SpecialManagerHiltModule.INSTANCE.provide, throwing if that returns null.
 */
package dstore.hiltmodule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dstore.view.fragment.special.SpecialConfigManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpecialManagerHiltModule_ProvideFactory implements Factory<SpecialConfigManager> {
  @Override
  public SpecialConfigManager get() {
    return provide();
  }

  public static SpecialManagerHiltModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpecialConfigManager provide() {
    return Preconditions.checkNotNullFromProvides(SpecialManagerHiltModule.INSTANCE.provide());
  }

  private static final class InstanceHolder {
    private static final SpecialManagerHiltModule_ProvideFactory INSTANCE = new SpecialManagerHiltModule_ProvideFactory();
  }
}
