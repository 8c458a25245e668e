/*
 * Supplies the SDK's stamp card detail screen with the device position through DeviceLocation.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.stamp_ui.NautilusStampCardDetailActivity

/**
 * Stamp card detail of the stamp card module, with the device location.
 */
class StampCardDetailWithGpsActivity : NautilusStampCardDetailActivity(), NautilusLocationProvider {
    /**
     * Created along with the activity, so its permission launcher is registered before the screen
     * starts.
     */
    private val deviceLocation = DeviceLocation(this)

    override fun requestUpdateUserLocation(callback: NautilusLocationProvider.Callback) =
        deviceLocation.request(callback)
}
