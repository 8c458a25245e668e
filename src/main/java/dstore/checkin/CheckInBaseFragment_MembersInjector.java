/*
 * Fills the customMAApiClient field of an existing CheckInBaseFragment. The constructor or create
 * stores a Provider, and each injectMembers call asks that provider for a client and hands it to
 * the static injectCustomMAApiClient, which assigns the field directly.
 */
package dstore.checkin;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckInBaseFragment_MembersInjector implements MembersInjector<CheckInBaseFragment> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public CheckInBaseFragment_MembersInjector(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<CheckInBaseFragment> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new CheckInBaseFragment_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(CheckInBaseFragment instance) {
    // Calls get on every injection, so whether fragments share one client depends on the
    // provider's scope.
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(CheckInBaseFragment instance,
      CustomMAApiClient customMAApiClient) {
    instance.customMAApiClient = customMAApiClient;
  }
}
