/*
 * Supplies CustomMAApiClient to Dagger without any inputs. create always returns the one factory
 * held in InstanceHolder, and each get or provide call asks CustomMAApiHiltModule.INSTANCE.provide
 * again, throwing if it returns null.
 */
package dstore.hiltmodule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dstore.repository.ma.CustomMAApiClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomMAApiHiltModule_ProvideFactory implements Factory<CustomMAApiClient> {
  @Override
  public CustomMAApiClient get() {
    return provide();
  }

  public static CustomMAApiHiltModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomMAApiClient provide() {
    return Preconditions.checkNotNullFromProvides(CustomMAApiHiltModule.INSTANCE.provide());
  }

  private static final class InstanceHolder {
    private static final CustomMAApiHiltModule_ProvideFactory INSTANCE = new CustomMAApiHiltModule_ProvideFactory();
  }
}
