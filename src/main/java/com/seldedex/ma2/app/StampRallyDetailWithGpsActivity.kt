/*
 * Supplies the SDK's stamp rally detail screen with the device position through DeviceLocation.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyDetailActivity

/**
 * Stamp rally detail of the stamp rally module, with the device location.
 */
class StampRallyDetailWithGpsActivity : NautilusStampRallyDetailActivity(), NautilusLocationProvider {
    /**
     * Constructed with the activity, so its result launcher is registered before the screen
     * reaches started.
     */
    private val deviceLocation = DeviceLocation(this)

    override fun requestUpdateUserLocation(callback: NautilusLocationProvider.Callback) =
        deviceLocation.request(callback)
}
