/*
 * Sets a SpecialWebViewFragment's specialConfigManager field from a provider. injectMembers pulls
 * one SpecialConfigManager per call and passes it to the static injectSpecialConfigManager, which
 * does the assignment.
 */
package dstore.view.fragment.special;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialWebViewFragment_MembersInjector implements MembersInjector<SpecialWebViewFragment> {
  private final Provider<SpecialConfigManager> specialConfigManagerProvider;

  public SpecialWebViewFragment_MembersInjector(
      Provider<SpecialConfigManager> specialConfigManagerProvider) {
    this.specialConfigManagerProvider = specialConfigManagerProvider;
  }

  public static MembersInjector<SpecialWebViewFragment> create(
      Provider<SpecialConfigManager> specialConfigManagerProvider) {
    return new SpecialWebViewFragment_MembersInjector(specialConfigManagerProvider);
  }

  @Override
  public void injectMembers(SpecialWebViewFragment instance) {
    injectSpecialConfigManager(instance, specialConfigManagerProvider.get());
  }

  public static void injectSpecialConfigManager(SpecialWebViewFragment instance,
      SpecialConfigManager specialConfigManager) {
    // This is a direct field write, so the field needs at least package access. A null argument is
    // stored unchanged.
    instance.specialConfigManager = specialConfigManager;
  }
}
