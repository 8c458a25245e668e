/*
 * Injects a CustomMAApiClient into an existing GreetingCardActivity by assigning its
 * customMAApiClient field. create() and the constructor just keep the Provider; the client is
 * obtained from it each time injectMembers runs, so whether instances are shared depends on how
 * that Provider is bound.
 */
package dstore.view.custom.onbording;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class GreetingCardActivity_MembersInjector implements MembersInjector<GreetingCardActivity> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public GreetingCardActivity_MembersInjector(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<GreetingCardActivity> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new GreetingCardActivity_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(GreetingCardActivity instance) {
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(GreetingCardActivity instance,
      CustomMAApiClient customMAApiClient) {
    instance.customMAApiClient = customMAApiClient;
  }
}
