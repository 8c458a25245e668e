/*
 * Runs a two-step frame lookup on a background coroutine and reports the result on the main
 * thread. callPuzzleApi requests a frame id, saves it in shared preferences under "frameId", then
 * fetches that frame. A missing id or any thrown exception ends in onErrorPuzzleDataFetched, and
 * success ends in onPuzzleDataFetched.
 */
package dstore.repository

import com.seldedex.ma2.tools.logging.Plank
import dstore.ma1.SharedPreferencesUtil
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.GetFrameApiRequest
import dstore.repository.ma.request.GetFrameIdApiRequest
import dstore.repository.ma.response.Frame
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzleApiRepository @Inject constructor(
    private val customMAApiClient: CustomMAApiClient,
    internal val puzzleApiRepositoryListener: PuzzleApiRepositoryListener
) {
    private var repositoryJob: Job? = null

    interface PuzzleApiRepositoryListener {
        fun onPuzzleDataFetched(response: Frame)
        fun onErrorPuzzleDataFetched()
    }

    fun callPuzzleApi() {

        Plank.d("""
            taro callPuzzleApi : 
            DSCID : ${SharedPreferencesUtil.getString("DSC_ID")}
            """.trimIndent()
        )

        // Exceptions from either request arrive here. The failed job can no longer switch context,
        // so a new Main-scope coroutine notifies the listener.
        val handler = CoroutineExceptionHandler { _, exception ->
            Plank.e("[callPuzzleApi] $exception")
            CoroutineScope(Dispatchers.Main).launch{
                puzzleApiRepositoryListener.onErrorPuzzleDataFetched()
            }
        }
        // Each call overwrites repositoryJob, so cancel reaches only the most recent launch.
        repositoryJob = CoroutineScope(Dispatchers.IO + handler).launch {
            val getFrameIdApiResponse = customMAApiClient.getFrameId(GetFrameIdApiRequest())
            val frameId = getFrameIdApiResponse.frameId
            // A null id logs errorCode:errorMessage and returns before getFrame is requested.
            if (frameId == null) {
                val str = "${getFrameIdApiResponse.errorCode}:${getFrameIdApiResponse.errorMessage}"
                Plank.e("[callPuzzleApi:getFrameId] $str")
                withContext(Dispatchers.Main) {
                    puzzleApiRepositoryListener.onErrorPuzzleDataFetched()
                }
                return@launch
            } else {
                SharedPreferencesUtil.setString("frameId",frameId.toString())
            }
            val getFrameApiResponse = customMAApiClient.getFrame(GetFrameApiRequest(frameId))
            withContext(Dispatchers.Main) {
                puzzleApiRepositoryListener.onPuzzleDataFetched(getFrameApiResponse.frame)
            }
        }
    }

    fun cancel() {
        repositoryJob?.cancel()
    }

}
