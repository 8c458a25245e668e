/*
 * Starts the Adjust SDK with the app's token and forwards events and activity resume/pause to it.
 * initAdjustSDK has to run before events are tracked, and AdjustLifeCycleCallbacks has to be
 * registered on the Application for Adjust to see activities come and go.
 */
package dstore.adjust

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.seldedex.ma2.R

/**
 * Adjust SDKの初期化とイベント送信
 */
object AdjustSDKWrapper {

    /**
     * The app token comes from the adjust_app_token string resource.
     */
    fun initAdjustSDK(application: Application) {
        // Fixed to the production environment, so every build reports to production data.
        val config = AdjustConfig(
            application,
            application.getString(R.string.adjust_app_token),
            AdjustConfig.ENVIRONMENT_PRODUCTION
        )
        Adjust.onCreate(config)
    }

    fun trackEvent(event: CustomAdjustEvent) {
        // The event is passed to Adjust as is; CustomAdjustEvent must be an AdjustEvent for this
        // call to compile.
        Adjust.trackEvent(event)
    }

    /**
     * Tells Adjust when an activity resumes or pauses, so it can count sessions.
     */
    class AdjustLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Each resume is paired with the pause below, so Adjust sees when the app is in front.
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        /**
         * Only resume and pause are forwarded; the remaining callbacks do nothing.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
