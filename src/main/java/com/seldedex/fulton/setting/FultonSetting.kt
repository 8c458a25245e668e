/*
 * Starts the Koin container with the given Application as its Android context; a second call
 * throws KoinAppAlreadyStartedException, as declared.
 */
package com.seldedex.fulton.setting

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.error.KoinAppAlreadyStartedException

/**
 * Module configuration
 */
object FultonSetting {
    /**
     * @param application The Application using this module.
     */
    @Throws(KoinAppAlreadyStartedException::class)
    fun setup(application: Application) {
        startKoin {
            androidContext(application)
        }
    }
}
