/*
 * Answers a location request with the first of three things: a permission prompt when fine
 * location is missing, a cached fix from the first enabled provider, or a fresh fix from that
 * provider. The permission launcher parks the callback in waiting and, on grant, runs request
 * again. asked is never reset, so the prompt is offered once per instance.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.seldedex.ma2.core.location.NautilusLocationProvider

/**
 * The device location the "WithGps" stamp screens supply to the SDK: the last known fix of GPS or
 * the network, else one new fix. Without the location permission it asks for it once per screen
 * and, when granted, tries again.
 */
class DeviceLocation(private val activity: ComponentActivity) {
    private var waiting: NautilusLocationProvider.Callback? = null
    private var asked = false
    /**
     * Registered while the owning activity is being constructed, because registerForActivityResult
     * must run before the activity starts.
     */
    private val permission = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        waiting?.let { if (granted) request(it) else it.onFailureUpdateLocation() }
        waiting = null
    }

    fun request(callback: NautilusLocationProvider.Callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Once the prompt has been shown, a still-missing permission fails at once. This
            // includes a second call made while the prompt is still open, which leaves waiting
            // untouched.
            if (asked) return callback.onFailureUpdateLocation()
            asked = true
            waiting = callback
            return permission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val manager = activity.getSystemService(LocationManager::class.java)
        // GPS comes first. With GPS on but no cached GPS fix, the network's cache is never
        // consulted and a fresh GPS fix is requested instead.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) } ?: return callback.onFailureUpdateLocation()
        manager.getLastKnownLocation(provider)?.let { return callback.onSuccessUpdateLocation(it) }
        LocationManagerCompat.getCurrentLocation(manager, provider, null, ContextCompat.getMainExecutor(activity)) {
            if (it != null) callback.onSuccessUpdateLocation(it) else callback.onFailureUpdateLocation()
        }
    }
}
