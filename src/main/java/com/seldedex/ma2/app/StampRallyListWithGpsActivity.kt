/*
 * Supplies the SDK's stamp rally list screen with the device position by delegating to
 * DeviceLocation.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyListActivity

/**
 * Stamp rally list of the stamp rally module, with the device location.
 */
class StampRallyListWithGpsActivity : NautilusStampRallyListActivity(), NautilusLocationProvider {
    /**
     * Made during activity construction, so the permission launcher is registered in time for the
     * screen's start.
     */
    private val deviceLocation = DeviceLocation(this)

    override fun requestUpdateUserLocation(callback: NautilusLocationProvider.Callback) =
        deviceLocation.request(callback)
}
