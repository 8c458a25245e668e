/*
 * Callers pass a full Intent to the launcher, and the result returns to the implementing screen.
 */
package com.seldedex.ma2.app

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Starts the member-registration step of onboarding with the intent navigation gave for it.
 */
interface UserInfoActivityLauncher {
    val startUserInfoForResult: ActivityResultLauncher<Intent>
}
