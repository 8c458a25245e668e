/*
 * Creates RewardApiRepository objects for Dagger from two providers, one for the MA API client and
 * one for the repository listener. Each get() call asks both providers for a value and passes them
 * to newInstance, which calls the constructor. create only wraps the providers, and newInstance
 * can also be called directly with dependencies that are already resolved.
 */
package dstore.repository;

import dagger.internal.Factory;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class RewardApiRepository_Factory implements Factory<RewardApiRepository> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  private final Provider<RewardApiRepository.RewardApiRepositoryListener> rewardApiRepositoryListenerProvider;

  public RewardApiRepository_Factory(Provider<CustomMAApiClient> customMAApiClientProvider,
      Provider<RewardApiRepository.RewardApiRepositoryListener> rewardApiRepositoryListenerProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
    this.rewardApiRepositoryListenerProvider = rewardApiRepositoryListenerProvider;
  }

  @Override
  public RewardApiRepository get() {
    // The client is fetched before the listener, matching the constructor's parameter order.
    // Whether each call yields a new object depends on each provider's scope.
    return newInstance(customMAApiClientProvider.get(), rewardApiRepositoryListenerProvider.get());
  }

  public static RewardApiRepository_Factory create(
      Provider<CustomMAApiClient> customMAApiClientProvider,
      Provider<RewardApiRepository.RewardApiRepositoryListener> rewardApiRepositoryListenerProvider) {
    return new RewardApiRepository_Factory(customMAApiClientProvider, rewardApiRepositoryListenerProvider);
  }

  public static RewardApiRepository newInstance(CustomMAApiClient customMAApiClient,
      RewardApiRepository.RewardApiRepositoryListener rewardApiRepositoryListener) {
    return new RewardApiRepository(customMAApiClient, rewardApiRepositoryListener);
  }
}
