/*
 * Builds DStoreMembersCardViewModel instances for Dagger from three Providers: the Application,
 * the members-info repository and the CustomMAApiClient. get() pulls a value from each provider on
 * every call and passes them through newInstance, so each call yields a new view model; create()
 * only wraps the providers without reading them.
 */
package dstore.view.fragment.memberscard;

import android.app.Application;

import dagger.internal.Factory;

import dstore.repository.DStoreMembersInfoRepository;
import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class DStoreMembersCardViewModel_Factory implements Factory<DStoreMembersCardViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DStoreMembersInfoRepository> dstoreMembersRepositoryProvider;

  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  public DStoreMembersCardViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DStoreMembersInfoRepository> dstoreMembersRepositoryProvider,
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    this.applicationProvider = applicationProvider;
    this.dstoreMembersRepositoryProvider = dstoreMembersRepositoryProvider;
    this.customMAApiClientProvider = customMAApiClientProvider;
  }

  @Override
  public DStoreMembersCardViewModel get() {
    // Providers are read in the order the constructor takes its arguments; a provider that throws
    // stops construction before any view model exists.
    return newInstance(applicationProvider.get(), dstoreMembersRepositoryProvider.get(), customMAApiClientProvider.get());
  }

  public static DStoreMembersCardViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<DStoreMembersInfoRepository> dstoreMembersRepositoryProvider,
      Provider<CustomMAApiClient> customMAApiClientProvider) {
    return new DStoreMembersCardViewModel_Factory(applicationProvider, dstoreMembersRepositoryProvider, customMAApiClientProvider);
  }

  /**
   * Lets callers that already hold all three dependencies build the view model without going
   * through providers.
   */
  public static DStoreMembersCardViewModel newInstance(Application application,
      DStoreMembersInfoRepository dstoreMembersRepository, CustomMAApiClient customMAApiClient) {
    return new DStoreMembersCardViewModel(application, dstoreMembersRepository, customMAApiClient);
  }
}
