// Stand-in for the maker's SDK module core: starts the SDK. initialize keeps the application,
// follows which activity is resumed, reads the app's platform settings (seed ma2sdk/app.json)
// and fetches the remote config, then reports on the main thread, as after a server round trip.
// A seed marked "restricted" fails with NautilusIllegalStateException. The latest location is
// the last one the resumed NautilusLocationProvider activity gave; each read asks it again.
package com.seldedex.ma2.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import java.lang.ref.WeakReference

object NautilusApp {
    private var application: Application? = null
    private var resumed: WeakReference<Activity>? = null
    private var latestLocation: Location? = null

    internal val context: Context
        get() = application ?: throw NautilusIllegalStateException("NautilusApp.initialize has not been called")

    internal val currentActivity: Activity?
        get() = resumed?.get()

    val cryptographyUtil: NautilusCryptographyUtil
        get() = NautilusCryptographyUtil(context)

    fun setLogLevel(level: LogLevel) {
        Plank.level = level
    }

    fun initialize(application: Application, config: NautilusAppConfig, listener: NautilusGlobalEventListener) {
        this.application = application
        application.registerActivityLifecycleCallbacks(activityTracker)
        Plank.d("NautilusApp", "initialize: ${config.environment}")
        Handler(Looper.getMainLooper()).post {
            val failure = try {
                if (NautilusSeed.json("app.json").optBoolean("restricted")) {
                    NautilusIllegalStateException("the platform has restricted this app")
                } else {
                    NautilusConfig.fetch()
                    null
                }
            } catch (e: Exception) {
                e
            }
            if (failure == null) listener.onNautilusInitialized() else listener.onNautilusInitializeFailed(failure)
        }
    }

    fun getLatestLocation(): Location? {
        (currentActivity as? NautilusLocationProvider)?.requestUpdateUserLocation(object : NautilusLocationProvider.Callback {
            override fun onSuccessUpdateLocation(location: Location) {
                latestLocation = location
            }

            override fun onFailureUpdateLocation() {}
        })
        return latestLocation
    }

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            resumed = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            if (resumed?.get() === activity) resumed = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
