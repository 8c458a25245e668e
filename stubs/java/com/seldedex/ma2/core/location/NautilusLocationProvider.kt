// Stand-in for the maker's SDK module core (location): implemented by the activity that can get
// the user's location; NautilusApp asks the resumed one when the SDK needs a location.
package com.seldedex.ma2.core.location

import android.location.Location

interface NautilusLocationProvider {
    fun requestUpdateUserLocation(callback: Callback)

    interface Callback {
        fun onSuccessUpdateLocation(location: Location)
        fun onFailureUpdateLocation()
    }
}
