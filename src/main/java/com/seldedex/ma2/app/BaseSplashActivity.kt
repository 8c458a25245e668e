package com.seldedex.ma2.app

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the launcher screen. SplashActivity builds the splash and the onboarding chain on it.
 */
open class BaseSplashActivity : AppCompatActivity()
