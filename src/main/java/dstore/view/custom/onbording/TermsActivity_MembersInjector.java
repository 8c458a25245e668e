/*
 * Gives a TermsActivity its customMAApiClient once the activity object exists, using Dagger's
 * MembersInjector interface. injectMembers fetches one client from the held Provider per call and
 * delegates the assignment to the static helper, which also works without a Provider.
 */
package dstore.view.custom.onbording;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public TermsActivity_MembersInjector(Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<TermsActivity> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new TermsActivity_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(TermsActivity instance) {
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(TermsActivity instance,
      CustomMAApiClient customMAApiClient) {
    // Compiles only while the field is not private.
    instance.customMAApiClient = customMAApiClient;
  }
}
