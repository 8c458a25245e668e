/*
 * Supplies the SDK's stamp card list screen with the device position by delegating to
 * DeviceLocation.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.stamp_ui.NautilusStampCardListActivity

/**
 * Stamp card list of the stamp card module, with the device location.
 */
class StampCardListWithGpsActivity : NautilusStampCardListActivity(), NautilusLocationProvider {
    /**
     * Built in the activity's initializer, so permission registration happens before the activity
     * starts.
     */
    private val deviceLocation = DeviceLocation(this)

    override fun requestUpdateUserLocation(callback: NautilusLocationProvider.Callback) =
        deviceLocation.request(callback)
}
