// Stand-in for the maker's SDK module navigation: the onboarding steps. After the introduction come
// the terms of use, then member registration; navigate(state) gives the intent of the step after
// the one just finished, if the app has a screen for it (an activity for the step's action), else
// null. addOnboardingNavigation gives the steps the application to look screens up in.
package com.seldedex.ma2.navigation

import android.app.Application
import android.content.Intent
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppRunningState

private var onboardingApplication: Application? = null

private val nextStepAction = mapOf(
    AppRunningState.INTRODUCTION_SHOWING to "com.seldedex.ma2.action.TERMS_OF_USE",
    AppRunningState.TERMS_OF_USE_SHOWING to "com.seldedex.ma2.action.MEMBER_REGISTRATION"
)

fun addOnboardingNavigation(application: Application) {
    onboardingApplication = application
}

fun NautilusOnboardingNavigation.navigate(state: AppRunningState): Intent? {
    val application = onboardingApplication ?: return null
    val action = nextStepAction[state] ?: return null
    return Intent(action).setPackage(application.packageName)
        .takeIf { it.resolveActivity(application.packageManager) != null }
}
