/*
 * Plays a bundled reward animation while the member's point data and then the reward are fetched,
 * and swaps the video for a reward image once both are done. onStart requests points, and the
 * point callback requests the reward only if none is stored yet. The stored REWARD_RESULT
 * preference and the isErrorVideoPlayback flag settle the race between the video ending, the video
 * failing and the reward arriving. When the video ends or fails with no reward stored, or a
 * request fails, a network-error dialog is posted after a delay.
 */
package dstore.view.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.databinding.ActivityRewardBinding
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.entity.DStoreMembersInfo
import dstore.inappreview.InAppReviewManager
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.repository.DStoreMembersInfoRepository
import dstore.repository.RewardApiRepository
import dstore.repository.entity.MemberSettingCharacter
import dstore.utils.AdobeMobileUtil
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RewardActivity : Hilt_RewardActivity(),
    RewardApiRepository.RewardApiRepositoryListener,
    CheckMaintenanceTarget {

    /**
     * Created anew in each onStart and cancelled in onStop, so each visible period makes its own
     * point request.
     */
    private var mDStoreMembersInfoRepository: DStoreMembersInfoRepository? = null

    /**
     * Set when playback fails before a reward is stored; no completion callback follows an error,
     * so onRewardFetched must show the result itself.
     */
    private var isErrorVideoPlayback: Boolean = false
    private val activity = this

    private var mErrorDialogHandler: Handler? = null
    private var mErrorDialogRunnable: Runnable? = null
    /**
     * Playback position in milliseconds, kept across recreation and sought to in onResume.
     */
    private var stopPosition: Int = 0
    @Inject
    lateinit var rewardApiRepository: RewardApiRepository

    companion object {
        const val REWARD_RESULT = "rewardResult"

        private const val STOP_POSITION = "video_position"
    }

    lateinit var mBinding: ActivityRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 34 and above the open and close transitions are replaced with none (both
        // animation ids 0).
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
        }

        mBinding = ActivityRewardBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The position is read before pausing and saved; for example, 3200 saved here makes
        // onResume seek to 3200 after recreation.
        stopPosition = mBinding.rewardVideo.currentPosition
        mBinding.rewardVideo.pause()
        outState.putInt(STOP_POSITION, stopPosition)
        Plank.d("kondo save stop position : $stopPosition")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt yields 0 when the key is absent, so playback then starts from the beginning.
        stopPosition = savedInstanceState.getInt(STOP_POSITION)
        Plank.d("kondo load stop position : $stopPosition")
    }

    override fun onStart() {
        super.onStart()
        mDStoreMembersInfoRepository = DStoreMembersInfoRepository(
            object : DStoreMembersInfoRepository.DStoreMembersInfoListener {
                override fun onErrorFetchMembersData(message: String?) {
                    showErrorDialog()
                }

                override fun onFetchDStoreMembersPoint(membersInfo: DStoreMembersInfo?) {
                    // The reward is requested only after points load, and only while no reward
                    // string is stored, so a reward already saved is not requested again.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getString(REWARD_RESULT))) {
                        rewardApiRepository.callRewardApi()
                    }
                }

                override fun onCompleteSignUpDStoreMembers(membersInfo: DStoreMembersInfo?) {
                    // ignore
                }

                override fun onFetchMembersCharacter(settingCharacter: MemberSettingCharacter?) {
                    // ignore
                }
            },
            getString(R.string.api_header),
            getString(R.string.access_key),
            getString(R.string.secret_key),
        ).also {
            // Starts the chain: its result reaches onFetchDStoreMembersPoint or
            // onErrorFetchMembersData.
            it.callPointApi(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Both requests are cancelled so their callbacks do not arrive while stopped; onStart
        // issues fresh ones.
        mDStoreMembersInfoRepository?.cancel()
        rewardApiRepository.cancel()
    }

    private fun setRewardResult(result: String) {
        // Any string other than these six keys matches no case and leaves the result image
        // unchanged.
        when (result) {
            "5%" -> {
                Glide.with(this)
                    .load(R.drawable.reward_result_coupon_5)
                    .into(mBinding.rewardResult)
                // Four of the six cases (5%, 10%, 20% and the online coupon) report a coupon to
                // InAppReviewManager; the other two only load an image.
                InAppReviewManager.onGetCoupon()
            }

            "10%" -> {
                Glide.with(this)
                    .load(R.drawable.reward_result_coupon_10)
                    .into(mBinding.rewardResult)
                InAppReviewManager.onGetCoupon()
            }

            "20%"  -> {
                Glide.with(this)
                    .load(R.drawable.reward_result_coupon_20)
                    .into(mBinding.rewardResult)
                InAppReviewManager.onGetCoupon()
            }

            "グリーティングキャラクター" -> {
                Glide.with(this)
                    .load(R.drawable.reward_result_greeting)
                    .into(mBinding.rewardResult)
            }

            "送料無料" -> {
                Glide.with(this)
                    .load(R.drawable.reward_result_coupon_online)
                    .into(mBinding.rewardResult)
                InAppReviewManager.onGetCoupon()
            }

            "次フレームピース付与" -> {
                Glide.with(this)
                    .load(R.drawable.reward_result_piece)
                    .into(mBinding.rewardResult)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back key presses are consumed, so the screen can be left only through the finish button
        // or the error dialog.
        if (event.action == KeyEvent.ACTION_DOWN &&
            event.keyCode == KeyEvent.KEYCODE_BACK
            ) {
            return true;
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        AdobeMobileUtil.setViewTracking(this, "puzzlecomplete")

        // Builds a resource URI from the raw animation id so VideoView can play it from the app
        // package.
        val uri = Uri.parse("android.resource://${packageName}/${R.raw.reward_animation}")
        mBinding.rewardVideo.setVideoURI(uri)

        // Returning true marks the error as handled, so the video view shows no dialog of its own.
        // The result is shown here if already stored, otherwise from onRewardFetched.
        mBinding.rewardVideo.setOnErrorListener { _, _, _ ->
            isErrorVideoPlayback = true
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(REWARD_RESULT))) {
                showRewardResult()
                isErrorVideoPlayback = false
            }
            true
        }
        Plank.d("kondo onResume stop position : $stopPosition")
        // Resumes from the saved position, which is 0 on a first start.
        mBinding.rewardVideo.seekTo(stopPosition)
        mBinding.rewardVideo.setOnPreparedListener {
            mBinding.rewardVideo.start()
            lifecycleScope.launch {
                // The blind stays over the video for 500 ms after playback starts before it is
                // hidden; the coroutine runs in lifecycleScope, so it is cancelled if the activity
                // is destroyed.
                delay(500)
                mBinding.videoBlind.visibility = View.GONE
            }
        }

        mBinding.rewardVideo.setOnCompletionListener {
            isErrorVideoPlayback = false
            // If the reward is not stored by the time the video ends, the network-error dialog is
            // scheduled.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(REWARD_RESULT))) {
                showRewardResult()
            } else {
                showErrorDialog()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A pending error dialog is dropped while paused so it does not pop up over another
        // screen.
        mErrorDialogRunnable?.let {
            mErrorDialogHandler?.removeCallbacks(it)
        }
    }

    private fun showErrorDialog() {
        // Cancelling the previous runnable first means repeated errors yield a single dialog.
        mErrorDialogRunnable?.let {
            mErrorDialogHandler?.removeCallbacks(it)
        }
        mErrorDialogRunnable = Runnable {
            mBinding.rewardVideo.stopPlayback()
            val dialogBuilder = AlertDialog.Builder(this@RewardActivity)
            dialogBuilder.setMessage(getString(R.string.message_network_error))
                .setCancelable(false)
                .setPositiveButton("OK") { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                    // The dialog cannot be dismissed without OK, which opens MainActivity with
                    // argument 3.
                    startActivity(MainActivity.createIntent(this@RewardActivity, 3))
                }
                .show()
        }
        mErrorDialogHandler = Handler(Looper.getMainLooper()).also {
            // Shown 9000 ms later on the main thread; an error at 2 s shows the dialog at 11 s
            // unless onPause removes it first.
            it.postDelayed(mErrorDialogRunnable!!, 9000)
        }
    }

    /**
     * Replaces the video with the stored reward result, and lets the finish button lead back to
     * the main screen.
     */
    private fun showRewardResult() {
        mBinding.rewardVideoLayout.visibility = View.GONE
        mBinding.rewardResultLayout.visibility = View.VISIBLE
        mBinding.rewardVideo.visibility = View.GONE
        mBinding.rewardVideo.stopPlayback()
        AdobeMobileUtil.setViewTracking(this, "reward")
        val rewardResult = SharedPreferencesUtil.getString(REWARD_RESULT)
        setRewardResult(rewardResult)
        mBinding.finishButton.setOnClickListener {
            // Unlike the error path, the finish button opens MainActivity with argument 4.
            startActivity(MainActivity.createIntent(activity, 4))
        }
    }

    override fun onRewardFetched(frameId: String, reward: String) {
        // Stores the frame id and resets POSSESSION_PIECES to 0 before saving the reward, so the
        // completion listener finds all three stored.
        SharedPreferencesUtil.setString("frameId", frameId)
        SharedPreferencesUtil.setInt("POSSESSION_PIECES", 0)
        SharedPreferencesUtil.setString(REWARD_RESULT, reward)

        // Only after a playback failure is the result shown here; otherwise the completion
        // listener shows it when the video ends.
        if (isErrorVideoPlayback) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(REWARD_RESULT))) {
                showRewardResult()
            } else {
                // An empty reward string from the API counts as a failure and schedules the error
                // dialog.
                showErrorDialog()
            }
            // Cleared so that a later fetch does not repeat the display.
            isErrorVideoPlayback = false
        }
    }

    override fun onErrorRewardFetched() {
        // Any reward request failure takes the same delayed error dialog as a failed point
        // request.
        showErrorDialog()
    }

    override fun onMaintenance(message: String?) {
        // A null message is passed on as an empty string.
        MaintenanceDialogActivity.showMaintenance(this, message.orEmpty())
    }
}
