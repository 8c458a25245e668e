/*
 * Creates PuzzleApiRepository objects for Dagger from two providers, one for the MA API client and
 * one for the repository listener. Each get() call asks both providers for a value and passes them
 * to newInstance, which calls the constructor. create only wraps the providers, and newInstance
 * can also be called directly with dependencies that are already resolved.
 */
package dstore.repository;

import dagger.internal.Factory;

import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class PuzzleApiRepository_Factory implements Factory<PuzzleApiRepository> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  private final Provider<PuzzleApiRepository.PuzzleApiRepositoryListener> puzzleApiRepositoryListenerProvider;

  public PuzzleApiRepository_Factory(Provider<CustomMAApiClient> customMAApiClientProvider,
      Provider<PuzzleApiRepository.PuzzleApiRepositoryListener> puzzleApiRepositoryListenerProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
    this.puzzleApiRepositoryListenerProvider = puzzleApiRepositoryListenerProvider;
  }

  @Override
  public PuzzleApiRepository get() {
    // The client is fetched before the listener, matching the constructor's parameter order.
    // Whether each call yields a new object depends on each provider's scope.
    return newInstance(customMAApiClientProvider.get(), puzzleApiRepositoryListenerProvider.get());
  }

  public static PuzzleApiRepository_Factory create(
      Provider<CustomMAApiClient> customMAApiClientProvider,
      Provider<PuzzleApiRepository.PuzzleApiRepositoryListener> puzzleApiRepositoryListenerProvider) {
    return new PuzzleApiRepository_Factory(customMAApiClientProvider, puzzleApiRepositoryListenerProvider);
  }

  public static PuzzleApiRepository newInstance(CustomMAApiClient customMAApiClient,
      PuzzleApiRepository.PuzzleApiRepositoryListener puzzleApiRepositoryListener) {
    return new PuzzleApiRepository(customMAApiClient, puzzleApiRepositoryListener);
  }
}
