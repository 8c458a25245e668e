/*
 * Builds a DStoreMembersInfoRepository for Dagger from a Context. The factory keeps a Context
 * provider, and each get takes a Context from it and passes it to the static provide, which
 * delegates to DStoreMembersInfoRepositoryModule.INSTANCE and rejects a null result.
 */
package dstore.hiltmodule;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dstore.repository.DStoreMembersInfoRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DStoreMembersInfoRepositoryModule_ProvideFactory implements Factory<DStoreMembersInfoRepository> {
  private final Provider<Context> contextProvider;

  public DStoreMembersInfoRepositoryModule_ProvideFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DStoreMembersInfoRepository get() {
    return provide(contextProvider.get());
  }

  // Unlike the no-argument factories, this returns a new factory on each call because each one
  // wraps its own provider.
  public static DStoreMembersInfoRepositoryModule_ProvideFactory create(
      Provider<Context> contextProvider) {
    return new DStoreMembersInfoRepositoryModule_ProvideFactory(contextProvider);
  }

  public static DStoreMembersInfoRepository provide(Context context) {
    return Preconditions.checkNotNullFromProvides(DStoreMembersInfoRepositoryModule.INSTANCE.provide(context));
  }
}
