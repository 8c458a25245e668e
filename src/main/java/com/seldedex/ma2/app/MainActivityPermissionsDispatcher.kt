// Written by hand as PermissionsDispatcher's annotation processor generates it for MainActivity
// (@RuntimePermissions); the build runs no kapt.
@file:JvmName("MainActivityPermissionsDispatcher")

package com.seldedex.ma2.app

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The request code that onRequestPermissionsResult matches; no other permission request made by
 * MainActivity may use 0.
 */
private const val REQUEST_REQUESTLOCATION: Int = 0

private val PERMISSION_REQUESTLOCATION: Array<String> =
    arrayOf("android.permission.ACCESS_FINE_LOCATION")

/**
 * When permission is already granted, requestLocation runs at once. Otherwise the rationale is
 * shown first when the system advises it, and the system dialog opens directly when it does not.
 */
fun MainActivity.requestLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTLOCATION)) {
        requestLocation()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
            showRationaleForLocation(MainActivityRequestLocationPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION)
        }
    }
}

/**
 * This is not an override, so MainActivity must forward its own permission result here. Request
 * codes other than 0 are ignored.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REQUESTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestLocation()
            } else {
                // After a denial, the absence of a rationale means the user chose never to be
                // asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
                    onLocationNeverAskAgain()
                } else {
                    onLocationDenied()
                }
            }
        }
    }
}

private class MainActivityRequestLocationPermissionRequest(target: MainActivity) : PermissionRequest {
    /**
     * Held weakly, so a rationale that outlives the activity neither keeps the activity alive nor
     * acts on it.
     */
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onLocationDenied()
    }
}
