/*
 * The launcher takes Unit, so callers pass no input and the screen needs no intent.
 */
package com.seldedex.ma2.app

import androidx.activity.result.ActivityResultLauncher

/**
 * Starts the introduction, the first onboarding step. Its result tells whether it was finished.
 */
interface IntroductionActivityLauncher {
    val startIntroductionForResult: ActivityResultLauncher<Unit>
}
