/*
 * The launcher takes an Intent, so the caller supplies the exact screen to open.
 */
package com.seldedex.ma2.app

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Starts the terms-of-use step of onboarding with the intent navigation gave for it.
 */
interface TermsOfUseActivityLauncher {
    val startTermsOfUseForResult: ActivityResultLauncher<Intent>
}
