/*
 * Populates the customMAApiClient field of a CollectionGalleryFragment instance after
 * construction, as Dagger's MembersInjector requires. Reading the Provider is deferred until
 * injectMembers, which takes one client per call and hands it to the static
 * injectCustomMAApiClient.
 */
package dstore.view.fragment.library;

import dagger.MembersInjector;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class CollectionGalleryFragment_MembersInjector implements MembersInjector<CollectionGalleryFragment> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public CollectionGalleryFragment_MembersInjector(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  public static MembersInjector<CollectionGalleryFragment> create(
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new CollectionGalleryFragment_MembersInjector(customMAApiClientProvider);
  }

  @Override
  public void injectMembers(CollectionGalleryFragment instance) {
    // Injecting the same fragment twice replaces the client with whatever the Provider returns the
    // second time.
    injectCustomMAApiClient(instance, customMAApiClientProvider.get());
  }

  public static void injectCustomMAApiClient(CollectionGalleryFragment instance,
      CustomMAApiClient customMAApiClient) {
    instance.customMAApiClient = customMAApiClient;
  }
}
