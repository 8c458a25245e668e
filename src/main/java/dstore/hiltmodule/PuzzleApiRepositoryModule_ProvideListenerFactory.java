/*
 * Produces a PuzzleApiRepositoryListener from a Fragment for Dagger. get pulls the current
 * Fragment from the stored provider and hands it to the static provideListener, which asks
 * PuzzleApiRepositoryModule.INSTANCE for the listener and throws if that is null.
 */
package dstore.hiltmodule;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dstore.repository.PuzzleApiRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PuzzleApiRepositoryModule_ProvideListenerFactory implements Factory<PuzzleApiRepository.PuzzleApiRepositoryListener> {
  private final Provider<Fragment> fragmentProvider;

  public PuzzleApiRepositoryModule_ProvideListenerFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PuzzleApiRepository.PuzzleApiRepositoryListener get() {
    return provideListener(fragmentProvider.get());
  }

  public static PuzzleApiRepositoryModule_ProvideListenerFactory create(
      Provider<Fragment> fragmentProvider) {
    return new PuzzleApiRepositoryModule_ProvideListenerFactory(fragmentProvider);
  }

  // Static, so it can be called without a factory instance; the listener is built from whichever
  // fragment is passed in.
  public static PuzzleApiRepository.PuzzleApiRepositoryListener provideListener(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(PuzzleApiRepositoryModule.INSTANCE.provideListener(fragment));
  }
}
