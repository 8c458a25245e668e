/*
 * Implemented by the splash screen, so other code can show its update dialogs or leave the splash
 * without knowing the screen's class.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.appnavigation.NautilusAppUpdateType

/**
 * What the launcher screen offers: the update dialogs, and leaving the splash for MainActivity.
 */
interface SplashActivityInterface {
    fun showAppUpdateDialog(type: NautilusAppUpdateType)
    fun showUpdateCheckFailedDialog(message: String?)
    fun transitFromSplash()
}
