// Stand-in for the maker's SDK module core: the SDK's store for small values. The stand-in keeps
// them in the app's private SharedPreferences, without encryption.
package com.seldedex.ma2.core

import android.content.Context

class NautilusCryptographyUtil internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("ma2sdk_secure_store", Context.MODE_PRIVATE)

    fun getRawBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putRawBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
