// Stand-in for the maker's SDK module appnavigation: drives onboarding through the registered
// onboarding activity (its listener). startOnboarding finishes a version-up launch (back to
// NORMAL_LAUNCH) and hands the onboarding to the listener's resumeOnboarding; update and
// update-check results go to the listener's dialogs. Nothing happens while no listener is alive.
package com.seldedex.ma2.appnavigation

import android.app.Activity
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import java.lang.ref.WeakReference

object NautilusOnboardingNavigation {

    interface NautilusOnboardingNavigationListener {
        fun showAppUpdateDialog(type: NautilusAppUpdateType)
        fun showUpdateCheckFailedDialog(message: String?)
        fun resumeOnboarding()
        fun completeOnboarding()
        fun abortOnboaring()
    }

    private var activity: WeakReference<Activity>? = null

    private val listener: NautilusOnboardingNavigationListener?
        get() = activity?.get()?.takeUnless { it.isFinishing || it.isDestroyed } as? NautilusOnboardingNavigationListener

    fun registerActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun startOnboarding() {
        val listener = listener ?: return
        if (AppSettings.runningState == AppRunningState.VERSION_UP) {
            AppSettings.runningState = AppRunningState.NORMAL_LAUNCH
        }
        listener.resumeOnboarding()
    }

    fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        listener?.showAppUpdateDialog(type)
    }

    fun showUpdateCheckFailedDialog(message: String?) {
        listener?.showUpdateCheckFailedDialog(message)
    }
}
