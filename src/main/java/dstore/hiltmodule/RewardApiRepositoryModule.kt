/*
 * Supplies the reward repository's listener in the activity component, taking it from the activity
 * context.
 */
package dstore.hiltmodule

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dstore.repository.RewardApiRepository

/**
 * <pre>
 *
 * RewardApiRepository用のHiltモジュール
 *
 * </pre>
 *
 */
@Module
@InstallIn(ActivityComponent::class)
object RewardApiRepositoryModule {

    @Provides
    fun provideListener(@ActivityContext context: Context): RewardApiRepository.RewardApiRepositoryListener {
        // The activity context must implement the listener; any other context makes injection
        // throw IllegalArgumentException.
        return if (context is RewardApiRepository.RewardApiRepositoryListener) {
            context
        } else {
            throw IllegalArgumentException("Activity must be AppCompatActivity")
        }
    }
}
