/*
 * Fills the customMAApiClient field of a ChangeDeviceActivity after the activity has been
 * constructed. The Provider given to the constructor or create() is read only inside
 * injectMembers, once per call, and the value goes through the static injectCustomMAApiClient.
 */
package dstore.view.custom.onbording;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class ChangeDeviceActivity_MembersInjector implements MembersInjector<ChangeDeviceActivity> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public ChangeDeviceActivity_MembersInjector(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<ChangeDeviceActivity> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new ChangeDeviceActivity_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(ChangeDeviceActivity instance) {
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(ChangeDeviceActivity instance,
      CustomMAApiClient customMAApiClient) {
    // Plain field write; a later call overwrites the client set earlier.
    instance.customMAApiClient = customMAApiClient;
  }
}
