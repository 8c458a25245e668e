// Stand-in for the maker's SDK module core: implemented by the Application; the SDK asks it to
// restart the app when a screen finds the SDK not ready.
package com.seldedex.ma2.core

import android.app.Activity

interface NautilusApplicationInterface {
    fun onActivityForceRestart(activity: Activity)
}
