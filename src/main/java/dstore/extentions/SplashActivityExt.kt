/*
 * Loads startup data and then decides where the splash screen leads. When the application reports
 * itself initialized, three fetches (special config, character-day data and AR data) run in
 * parallel, each under its own timeout. Routing follows from the stored running state and waits
 * until all three fetches have finished or timed out. Two helpers open the greeting card screen
 * with the notification-launch flag, and report a push-notification tap to analytics when the
 * launching intent carries push data.
 */
package dstore.extentions

import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.app.SplashActivity
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.tools.logging.Plank
import dstore.character_day.CharacterDayManager
import dstore.ma1.SharedPreferencesUtil
import dstore.utils.AdobeMobileUtil
import dstore.view.custom.onbording.GreetingCardActivity
import dstore.view.custom.onbording.HandoffAppMembersActivity
import dstore.webar.WebARManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * withTimeoutOrNull reads this Long as milliseconds, so 10000L is a 10-second limit.
 */
private const val FETCH_CHARACTER_DAY_TIMEOUT_SECONDS = 10000L
private const val FETCH_SPECIAL_CONFIG_TIMEOUT_SECONDS = 10000L

/**
 * 初期データを取得し、起動状態に応じて遷移する
 */
fun SplashActivity.resumeOnboardingCustom() {
    // UNDISPATCHED runs the body at once on the calling thread until its first suspension.
    // MainScope uses the main dispatcher, so startActivity and the routing run on the main thread.
    MainScope().launch(start = CoroutineStart.UNDISPATCHED) {
    val app = application as MAApplication
    if (app.isInitialized.get() == true) {
        // coroutineScope resumes only once all three launched fetches finish or time out, so the
        // splash waits at most about 10 seconds, not 30. The fetches run only when the app reports
        // itself initialized.
        coroutineScope {
            // SpecialConfigを取得
            launch {
                val result = withTimeoutOrNull(FETCH_SPECIAL_CONFIG_TIMEOUT_SECONDS) {
                    specialConfigManager.initialize(app.applicationContext)
                }
                // A null result is logged as a timeout. The fetch is cancelled then, but routing
                // below still goes ahead.
                Plank.d("[SpecialConfigManager#initialize] isTimeout: ${result == null}")
            }
            // キャラクターのkvを取得
            launch {
                val result = withTimeoutOrNull(FETCH_CHARACTER_DAY_TIMEOUT_SECONDS) {
                    CharacterDayManager.loadData(app.applicationContext)
                }
                Plank.d("[CharacterDayManager#loadData] isTimeout: ${result == null}")
            }
            // ARのkvを取得
            launch {
                val result = withTimeoutOrNull(FETCH_CHARACTER_DAY_TIMEOUT_SECONDS) {
                    WebARManager.loadData(app.applicationContext)
                }
                Plank.d("[WebARManager#loadData] isTimeout: ${result == null}")
            }
        }
    }

    // Any state other than initial or normal launch does nothing, so the splash starts no new
    // screen.
    when (AppSettings.getRunningState()) {
        AppRunningState.INITIAL_LAUNCH -> {
            val handoffId = SharedPreferencesUtil.getString("DSC_ID")
            // With no stored ID, the handoff screen opens. Otherwise the state is saved as a
            // normal launch, so the next start takes the direct branch.
            if (handoffId.isEmpty()) {
                startActivity(HandoffAppMembersActivity.createIntent(this@resumeOnboardingCustom))
            } else {
                AppSettings.setRunningState(AppRunningState.NORMAL_LAUNCH)
                completeOnboarding()
            }
        }
        AppRunningState.NORMAL_LAUNCH -> {
            completeOnboarding()
        }
        else -> {
        }
    }
    }
}

/**
 * グリーティングカード画面へ遷移する
 */
fun SplashActivity.transGreetingCard() {
    val intent = GreetingCardActivity.createIntent(this)
    intent.putExtra("__ma2_notification_launch", launchFromNotification)
    startActivity(intent)
}

/**
 * プッシュ通知クリックカウント計測処理を行う
 */
fun SplashActivity.sendPushClickedEvent() {
    // Tracking happens only when the intent carries this extra. A missing extra gives null and
    // sends no event.
    val pushText = intent.getStringExtra("key_tap_push_context_data")
    if (pushText != null) {
        Plank.d("[sendTapPushEvent] pushText: $pushText")
        AdobeMobileUtil.trackPushClicked(applicationContext, pushText);
    }
}
