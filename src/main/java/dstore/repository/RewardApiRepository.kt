/*
 * Fetches a lottery reward on a background coroutine and reports the outcome to a listener on the
 * main thread. callRewardApi reads the stored frame id and the cached member rank, builds a
 * request and calls the API client. Success goes to onRewardFetched, MaintenanceException to
 * onMaintenance, and other failures to onErrorRewardFetched. The launched job is kept in
 * repositoryJob so that cancel can stop it.
 */
package dstore.repository

import com.seldedex.ma2.tools.logging.Plank
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.MaintenanceException
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.ExecuteLotteryRewardApiRequest
import dstore.repository.ma.request.MemberType
import dstore.repository.ma.response.ExecuteLotteryRewardApiResponse
import dstore.utils.MemberRankUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardApiRepository @Inject constructor(
    private val customMAApiClient: CustomMAApiClient,
    private val rewardApiRepositoryListener: RewardApiRepositoryListener
) {

    fun callRewardApi() {

        // Uncaught exceptions from the block reach this handler off the main thread, so it
        // launches a separate main-thread coroutine to notify the listener.
        repositoryJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            Plank.e("[callRewardApi] $e")
            CoroutineScope(Dispatchers.Main).launch {
                rewardApiRepositoryListener.onErrorRewardFetched()
            }
        }).launch {

            // Defaults to "0" when the key is absent; a non-numeric stored value makes toInt
            // throw, which ends in onErrorRewardFetched.
            val frameId = SharedPreferencesUtil
                .getString("frameId", "0").toInt()

            val type = if (MemberRankUtils.getMemberRankFromCache().isPaid()) {
                MemberType.PAID
            } else {
                MemberType.FREE
            }

            val request = ExecuteLotteryRewardApiRequest(
                frameId,
                type
            )

            val response: ExecuteLotteryRewardApiResponse = try {
                customMAApiClient.executeLotteryReward(request)
            } catch (e: MaintenanceException) {
                // Callback to the UI/caller with the maintenance message
                withContext(Dispatchers.Main) {
                    rewardApiRepositoryListener.onMaintenance(e.message)
                }
                // Returning here means no success callback follows the maintenance callback.
                return@launch
            }

            withContext(Dispatchers.Main) {
                rewardApiRepositoryListener.onRewardFetched(
                    frameId = response.reward.shopAccountFrameId,
                    reward = response.reward.content
                )
            }

        }
    }


    /**
     * Only the most recently launched job is referenced, since each callRewardApi call overwrites
     * repositoryJob.
     */
    fun cancel() {
        repositoryJob?.cancel()
    }

    interface RewardApiRepositoryListener {
        fun onRewardFetched(frameId: String, reward: String)
        fun onErrorRewardFetched()
        /**
         * Called when the reward API reports maintenance.
         * @param message Message of the maintenance exception.
         */
        fun onMaintenance(message: String?)

    }
    private var repositoryJob: Job? = null
}
