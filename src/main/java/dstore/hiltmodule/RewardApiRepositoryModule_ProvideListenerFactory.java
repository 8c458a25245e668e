/*
 * Produces a RewardApiRepositoryListener from a Context for Dagger. Each get reads a Context from
 * the stored provider and passes it to the static provideListener, which delegates to
 * RewardApiRepositoryModule.INSTANCE and throws if the module returns null.
 */
package dstore.hiltmodule;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dstore.repository.RewardApiRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RewardApiRepositoryModule_ProvideListenerFactory implements Factory<RewardApiRepository.RewardApiRepositoryListener> {
  private final Provider<Context> contextProvider;

  public RewardApiRepositoryModule_ProvideListenerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RewardApiRepository.RewardApiRepositoryListener get() {
    // Each call resolves the Context and asks the module again; this factory keeps no listener
    // between calls.
    return provideListener(contextProvider.get());
  }

  public static RewardApiRepositoryModule_ProvideListenerFactory create(
      Provider<Context> contextProvider) {
    return new RewardApiRepositoryModule_ProvideListenerFactory(contextProvider);
  }

  public static RewardApiRepository.RewardApiRepositoryListener provideListener(Context context) {
    return Preconditions.checkNotNullFromProvides(RewardApiRepositoryModule.INSTANCE.provideListener(context));
  }
}
