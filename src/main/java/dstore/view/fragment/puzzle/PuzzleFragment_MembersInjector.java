/*
 * Fills a PuzzleFragment's injected fields from two providers. injectMembers first sets the
 * CustomMAApiClient through CheckInBaseFragment_MembersInjector's static setter. It then assigns
 * mPuzzleApiRepository through this class's own static helper. Callers can also use that helper
 * alone to set just the repository field.
 */
package dstore.view.fragment.puzzle;

import dagger.MembersInjector;

import dstore.checkin.CheckInBaseFragment_MembersInjector;
import dstore.repository.PuzzleApiRepository;
import dstore.repository.ma.CustomMAApiClient;

import javax.inject.Provider;

public final class PuzzleFragment_MembersInjector implements MembersInjector<PuzzleFragment> {
  private final Provider<CustomMAApiClient> customMAApiClientProvider;

  private final Provider<PuzzleApiRepository> mPuzzleApiRepositoryProvider;

  public PuzzleFragment_MembersInjector(Provider<CustomMAApiClient> customMAApiClientProvider,
      Provider<PuzzleApiRepository> mPuzzleApiRepositoryProvider) {
    this.customMAApiClientProvider = customMAApiClientProvider;
    this.mPuzzleApiRepositoryProvider = mPuzzleApiRepositoryProvider;
  }

  public static MembersInjector<PuzzleFragment> create(
      Provider<CustomMAApiClient> customMAApiClientProvider,
      Provider<PuzzleApiRepository> mPuzzleApiRepositoryProvider) {
    return new PuzzleFragment_MembersInjector(customMAApiClientProvider, mPuzzleApiRepositoryProvider);
  }

  @Override
  public void injectMembers(PuzzleFragment instance) {
    // The client is set before the repository, and each call asks its provider for a value at
    // injection time rather than at construction.
    CheckInBaseFragment_MembersInjector.injectCustomMAApiClient(instance, customMAApiClientProvider.get());
    injectMPuzzleApiRepository(instance, mPuzzleApiRepositoryProvider.get());
  }

  public static void injectMPuzzleApiRepository(PuzzleFragment instance,
      PuzzleApiRepository mPuzzleApiRepository) {
    // This is a plain field write from another class, so mPuzzleApiRepository must be accessible
    // within the package. A null argument is stored as is.
    instance.mPuzzleApiRepository = mPuzzleApiRepository;
  }
}
