/*
 * Creates MembersInfoViewModel instances from a DStoreMembersInfoRepository provider. get asks the
 * provider for a repository on each call and hands it to newInstance, which alone calls the
 * constructor. create wraps a provider for callers that need a Factory.
 */
package dstore.view.fragment.puzzle;

import dagger.internal.Factory;

import dstore.repository.DStoreMembersInfoRepository;

import javax.inject.Provider;

public final class MembersInfoViewModel_Factory implements Factory<MembersInfoViewModel> {
  private final Provider<DStoreMembersInfoRepository> dstoreMembersRepositoryProvider;

  public MembersInfoViewModel_Factory(
      Provider<DStoreMembersInfoRepository> dstoreMembersRepositoryProvider) {
    this.dstoreMembersRepositoryProvider = dstoreMembersRepositoryProvider;
  }

  @Override
  public MembersInfoViewModel get() {
    // Whether successive view models share one repository depends on the provider's scoping, not
    // on this class.
    return newInstance(dstoreMembersRepositoryProvider.get());
  }

  public static MembersInfoViewModel_Factory create(
      Provider<DStoreMembersInfoRepository> dstoreMembersRepositoryProvider) {
    return new MembersInfoViewModel_Factory(dstoreMembersRepositoryProvider);
  }

  public static MembersInfoViewModel newInstance(
      DStoreMembersInfoRepository dstoreMembersRepository) {
    return new MembersInfoViewModel(dstoreMembersRepository);
  }
}
