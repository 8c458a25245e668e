/*
 * A process-wide latch: post sets it, initialize resets it, and awaitShown suspends until it is
 * set. Because the flow keeps its value, a post that comes before anyone waits is not lost.
 */
package com.seldedex.ma2.app

import androidx.fragment.app.Fragment
import com.seldedex.ma2.apputil.PermitNotificationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Remembers whether the top page has been shown in this process. The notification permission is
 * asked for only after that, so its dialog appears over the top page, not over the splash or the
 * onboarding screens.
 */
object ShowTopPageUtil {
    private val topPageShown = MutableStateFlow(false)

    fun initialize() {
        topPageShown.value = false
    }

    fun post() {
        topPageShown.value = true
    }

    suspend fun awaitShown() {
        // Returns at once when the flag is already true, and every later post leaves it unchanged.
        topPageShown.first { it }
    }
}

/**
 * Called by the top page each time it is shown; lets a waiting permission request go ahead.
 */
fun postShowTopPageEventWithCheckPermission(fragment: Fragment) {
    // A detached fragment never releases waiting requests.
    if (fragment.isAdded) {
        ShowTopPageUtil.post()
    }
}

/**
 * Waits until the top page has been shown, then asks for the notification permission.
 */
suspend fun permitNotificationRequestBlock(permitRequest: PermitNotificationRequest) {
    ShowTopPageUtil.awaitShown()
    permitRequest.request()
}
