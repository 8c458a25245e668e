/*
 * Sets a CustomTopFragment's customMAApiClient field from a provider. injectMembers fetches one
 * client per call and passes it to the static injectCustomMAApiClient, which performs the
 * assignment.
 */
package dstore.view.fragment.top;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class CustomTopFragment_MembersInjector implements MembersInjector<CustomTopFragment> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public CustomTopFragment_MembersInjector(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<CustomTopFragment> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new CustomTopFragment_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(CustomTopFragment instance) {
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(CustomTopFragment instance,
      CustomMAApiClient customMAApiClient) {
    // This is a direct field write, so customMAApiClient must be reachable from this package. Null
    // is stored without a check.
    instance.customMAApiClient = customMAApiClient;
  }
}
