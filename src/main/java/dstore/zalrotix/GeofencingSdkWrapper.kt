/*
 * Initializes the Zalrotix geofencing SDK with settings built from an app string resource.
 */
package dstore.zalrotix

import android.content.Context
import com.zalrotix.api.GeofencingSdk
import com.zalrotix.api.GeofencingSdkSettings
import com.seldedex.ma2.R

/**
 * Zalrotix SDKのラッパ
 */
object GeofencingSdkWrapper {
    /**
     * Zalrotix SDKを初期化
     */
    fun initialize(context: Context) {
        // The API key is read from string resources at call time, so the given context must be
        // able to resolve the app's resources.
        val geoLibSettings = GeofencingSdkSettings.Builder()
            .setApiKey(context.getString(R.string.zalrotix_auth_key))
            .setMaxLogCount(0)
            .build()
        GeofencingSdk.initialize(context, geoLibSettings)
    }
}
