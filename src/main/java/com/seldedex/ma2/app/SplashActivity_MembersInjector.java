/*
 * Injects the SpecialConfigManager field of a SplashActivity, mirroring the MainActivity injector.
 */
package com.seldedex.ma2.app;

import dagger.MembersInjector;

import dstore.view.fragment.special.SpecialConfigManager;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Kept as a Provider so each injection fetches a fresh lookup; the binding's scope decides
   * whether both activities get one shared manager.
   */
  private final Provider<SpecialConfigManager> specialConfigManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<SpecialConfigManager> specialConfigManagerProvider) {
    this.specialConfigManagerProvider = specialConfigManagerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<SpecialConfigManager> specialConfigManagerProvider) {
    return new SplashActivity_MembersInjector(specialConfigManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Resolves the manager only when injection runs.
    injectSpecialConfigManager(instance, specialConfigManagerProvider.get());
  }

  /**
   * Assigns the field directly, so SplashActivity must keep it non-private and in this package's
   * reach.
   */
  public static void injectSpecialConfigManager(SplashActivity instance,
      SpecialConfigManager specialConfigManager) {
    instance.specialConfigManager = specialConfigManager;
  }
}
