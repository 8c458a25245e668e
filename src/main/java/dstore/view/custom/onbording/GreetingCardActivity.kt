/*
 * Shows a greeting image for a few seconds before handing off to MainActivity. onCreate asks the
 * API for greeting content on the IO dispatcher. It then calls onFetchedGreetingInfo on the main
 * thread with the returned URL, or with an empty string if the request throws. That method wires
 * the image tap and the skip button to open MainActivity at once. It also loads either the bundled
 * default image or the remote one with Glide, and once the image is ready it schedules a 6-second
 * hand-off on a background HandlerThread. isActivityChanged is shared by the taps and the timers
 * so that a tap suppresses the later automatic move.
 */
package dstore.view.custom.onbording

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.databinding.ActivityGreetingBinding
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.character_day.CharacterBarColorInterface
import dstore.ma1.SharedPreferencesUtil
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.GetGreetingApiRequest
import dstore.utils.AdobeMobileUtil
import dstore.utils.CouponBadgeUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@AndroidEntryPoint
class GreetingCardActivity : Hilt_GreetingCardActivity(), CharacterBarColorInterface {

    companion object {
        /**
         * NEW_TASK together with CLEAR_TASK makes this the only activity in a fresh task, which
         * drops any existing back stack and lets callers pass a non-activity context.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, GreetingCardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }

    /**
     * Hilt fills this field during super.onCreate, so it is usable from the line after that call
     * onward.
     */
    @Inject
    lateinit var customMAApiClient: CustomMAApiClient

    private lateinit var mBinding: ActivityGreetingBinding

    /**
     * Together with mRunnable, holds the remote-image timer so that onPause, or a repeated
     * onResourceReady, can remove it.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    /**
     * Preference key that every exit path sets to false.
     */
    val SHOULD_SHOW_GREETING_CARD = "shouldShowGreetingCard"
    /**
     * Preference key set to true only by the default-image timer. Until that timer completes once,
     * the default image is shown even when a URL arrives.
     */
    val IS_FIRST_BOOT_COMPLETED = "isFirstBootCompleted"
    /**
     * Milliseconds the image stays up before the automatic move: 6000 ms, or 6 seconds.
     */
    private val DELAY_TIME: Long = 6000
    /**
     * Set by either tap handler. The timers check it so that a tap before the delay ends does not
     * cause a second startActivity.
     */
    private var isActivityChanged = false
    private var launchFromNotification: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_greeting)
        setBarColor(
            window
        )
        // Forwarded unchanged to MainActivity under the same extra key.
        launchFromNotification = intent.getBooleanExtra("__ma2_notification_launch", false)

        CouponBadgeUtil.checkServerCoupon(applicationContext)

        // Any exception in the IO launch is logged here and falls back to an empty URL, which
        // selects the default-image path. The fallback is relaunched on Main because the handler
        // runs on the failing coroutine's thread.
        val handler = CoroutineExceptionHandler() { _, throwable ->
            Plank.e("get_greeting error : $throwable")
            CoroutineScope(Dispatchers.Main).launch {
                onFetchedGreetingInfo("")
            }
        }
        // This scope is not tied to the activity lifecycle, so the result can arrive after
        // destruction; onFetchedGreetingInfo checks isDestroyed first.
        CoroutineScope(Dispatchers.IO + handler).launch {
            val response = customMAApiClient.getGreeting(GetGreetingApiRequest())
            withContext(Dispatchers.Main) {
                onFetchedGreetingInfo(response.greeting.contentsData)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AdobeMobileUtil.setViewTracking(this, "greeting")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.GREETING)
    }

    override fun onPause() {
        super.onPause()
        // Removes only the remote-image timer. The first-boot timer is not stored in these fields
        // and relies on its isFinishing check instead.
        if (mRunnable != null && mHandler != null) mHandler!!.removeCallbacks(mRunnable!!)
    }


    fun onFetchedGreetingInfo(greetingUrl: String?) {
        if (isDestroyed) return
        Plank.d("taro greetingUrl : $greetingUrl")
        // Assigning flags replaces any existing ones with CLEAR_TOP, so an existing MainActivity
        // instance in the task is reused with the activities above it removed.
        val mainIntent = Intent(this, MainActivity::class.java).putExtra("__ma2_notification_launch", launchFromNotification).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // The tap and the skip button behave the same way. Neither sets IS_FIRST_BOOT_COMPLETED,
        // so a user who taps through the default image sees it again on the next launch.
        mBinding.greetingImage.setOnClickListener {
            startActivity(mainIntent)
            SharedPreferencesUtil.setBoolean(SHOULD_SHOW_GREETING_CARD, false)
            isActivityChanged = true
            finish()
        }


        mBinding.skipButton.setOnClickListener {
            startActivity(mainIntent)
            SharedPreferencesUtil.setBoolean(SHOULD_SHOW_GREETING_CARD, false)
            isActivityChanged = true
            finish()
        }

        //挨拶画像の有無で、表示時間と、遷移先を変更する
        if (TextUtils.isEmpty(greetingUrl) || !SharedPreferencesUtil.getBoolean(IS_FIRST_BOOT_COMPLETED)) {

            //アプリ初起動時
            Plank.d("taro GreetingCardActivity 001")
            // Reached when the URL is null or empty, or when first boot is not completed. For
            // example, an empty URL lands here, and so does a valid URL with the flag still false.
            // Only a non-empty URL with the flag true takes the remote branch.
            val defaultGreetingUrl = R.drawable.default_greeting_mickey
            mBinding.logo.visibility = View.VISIBLE
            Glide.with(this)
                    .load(defaultGreetingUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide handle the failure normally. No timer is
                            // scheduled on failure, so leaving the screen then depends on a tap.
                            e?.printStackTrace()
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // The delayed runnable runs on this new background thread, so
                            // startActivity and finish are called from there rather than from the
                            // main thread.
                            val handlerThread = HandlerThread("greeting")
                            handlerThread.start()
                            val handler = Handler(handlerThread.looper)
                            handler.postDelayed(
                                    {
                                        // The isFinishing check stands in for cancellation, since
                                        // onPause cannot remove this untracked runnable.
                                        if (!isActivityChanged && !isFinishing) {
                                            // MainActivityに遷移
                                            startActivity(mainIntent)
                                            SharedPreferencesUtil.setBoolean(SHOULD_SHOW_GREETING_CARD, false)
                                            // This is the only place the first-boot flag becomes
                                            // true, after the default image has stayed up for the
                                            // full delay.
                                            SharedPreferencesUtil.setBoolean(IS_FIRST_BOOT_COMPLETED, true)
                                            finish()
                                        }
                                    },
                                    DELAY_TIME
                            )

                            return false
                        }
                    }
                    ).into(mBinding.greetingImage)
        } else {

            //アプリ初起動時以外
            mBinding.logo.visibility = View.VISIBLE
            Glide.with(this)
                    .load(greetingUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            e?.printStackTrace()
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            val handlerThread = HandlerThread("greeting")
                            handlerThread.start()

                            // If onResourceReady fires again, the earlier timer is removed so that
                            // only one hand-off stays pending.
                            if (mRunnable != null && mHandler != null) mHandler!!.removeCallbacks(
                                    mRunnable!!
                            )
                            mHandler = Handler(handlerThread.looper)
                            mRunnable = Runnable {

                                // Checks only isActivityChanged, so a tap that already navigated
                                // prevents a second MainActivity launch.
                                if (!isActivityChanged){
                                    // MainActivityに遷移
                                    startActivity(mainIntent)
                                    SharedPreferencesUtil.setBoolean(SHOULD_SHOW_GREETING_CARD, false)
                                    finish()
                                }
                            }

                            if (mRunnable != null && mHandler != null) mHandler!!.postDelayed(
                                    mRunnable!!,
                                    DELAY_TIME
                            )

                            return false
                        }
                    }
                    ).into(mBinding.greetingImage)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the running state however the screen exits, whether by tap, timer or the system
        // destroying it.
        AppSettings.setRunningState(AppRunningState.NORMAL_LAUNCH)
    }

}
