/*
 * Injects the SpecialConfigManager field of a MainActivity from a provider.
 */
package com.seldedex.ma2.app;

import dagger.MembersInjector;

import dstore.view.fragment.special.SpecialConfigManager;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Kept as a Provider so each injectMembers call asks it for a value; whether that value is
   * shared depends on the binding's scope.
   */
  private final Provider<SpecialConfigManager> specialConfigManagerProvider;

  public MainActivity_MembersInjector(
      Provider<SpecialConfigManager> specialConfigManagerProvider) {
    this.specialConfigManagerProvider = specialConfigManagerProvider;
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<SpecialConfigManager> specialConfigManagerProvider) {
    return new MainActivity_MembersInjector(specialConfigManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fetches the value at injection time, not at construction.
    injectSpecialConfigManager(instance, specialConfigManagerProvider.get());
  }

  /**
   * Static so a caller holding a manager can assign it without a provider; it writes the field
   * directly, so that field must not be private.
   */
  public static void injectSpecialConfigManager(MainActivity instance,
      SpecialConfigManager specialConfigManager) {
    instance.specialConfigManager = specialConfigManager;
  }
}
