/*
 * Sets the rewardApiRepository field on a RewardActivity that already exists, following Dagger's
 * MembersInjector contract. injectMembers asks the stored Provider for a repository on each call
 * and passes it to the static injectRewardApiRepository, which other code can also call with a
 * repository it already holds.
 */
package dstore.view.activity;

import dagger.MembersInjector;

import dstore.repository.RewardApiRepository;

import javax.inject.Provider;

public final class RewardActivity_MembersInjector implements MembersInjector<RewardActivity> {
  private final Provider<RewardApiRepository> rewardApiRepositoryProvider;

  public RewardActivity_MembersInjector(
      Provider<RewardApiRepository> rewardApiRepositoryProvider) {
    this.rewardApiRepositoryProvider = rewardApiRepositoryProvider;
  }

  public static MembersInjector<RewardActivity> create(
      Provider<RewardApiRepository> rewardApiRepositoryProvider) {
    return new RewardActivity_MembersInjector(rewardApiRepositoryProvider);
  }

  @Override
  public void injectMembers(RewardActivity instance) {
    injectRewardApiRepository(instance, rewardApiRepositoryProvider.get());
  }

  public static void injectRewardApiRepository(RewardActivity instance,
      RewardApiRepository rewardApiRepository) {
    instance.rewardApiRepository = rewardApiRepository;
  }
}
