package dstore.view.activity;

/**
 * The base interface represents a Hilt generated-injector supporting field injection.
 */
public interface RewardActivity_GeneratedInjector {

    /**
     * Hilt calls this with the activity to fill its injected fields.
     */
    void injectRewardActivity(
        dstore.view.activity.RewardActivity rewardActivity);
}
