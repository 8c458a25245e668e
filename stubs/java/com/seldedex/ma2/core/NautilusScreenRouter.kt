// Stand-in for the maker's SDK module core: which activity the app registered for each screen of
// an SDK UI module.
package com.seldedex.ma2.core

import android.app.Activity

class NautilusScreenRouter<T> {
    private val screens = mutableMapOf<T, Class<out Activity>>()

    fun register(type: T, activityClass: Class<out Activity>) {
        screens[type] = activityClass
    }

    operator fun get(type: T): Class<out Activity>? = screens[type]
}
