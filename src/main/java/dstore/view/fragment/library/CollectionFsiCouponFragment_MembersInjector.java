/*
 * Assigns a CustomMAApiClient to the customMAApiClient field of a CollectionFsiCouponFragment that
 * has already been created. The Provider passed in is stored without being read; each
 * injectMembers call gets a client from it and routes it through injectCustomMAApiClient, the same
 * static setter callers can use directly with their own client.
 */
package dstore.view.fragment.library;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class CollectionFsiCouponFragment_MembersInjector implements MembersInjector<CollectionFsiCouponFragment> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public CollectionFsiCouponFragment_MembersInjector(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<CollectionFsiCouponFragment> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new CollectionFsiCouponFragment_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(CollectionFsiCouponFragment instance) {
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(CollectionFsiCouponFragment instance,
      CustomMAApiClient customMAApiClient) {
    instance.customMAApiClient = customMAApiClient;
  }
}
