/*
 * Holds the special page settings read from special.json, and can write itself back out as JSON
 * using Moshi.
 */
package dstore.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

data class SpecialConfigDataClass(
    val from: String,
    val to: String,
    val specialPageUrl: String
) {
    /**
     * Builds a new Moshi instance on every call.
     */
    fun toJsonString(): String {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val jsonAdapter = moshi.adapter(SpecialConfigDataClass::class.java)
        return jsonAdapter.toJson(this)
    }
}
