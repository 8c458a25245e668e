// Stand-in for the maker's SDK module config: one config value (or the caller's default when the
// key is not configured), read as a boolean or a string.
package com.seldedex.ma2.config

class NautilusConfigValue internal constructor(private val value: Any?) {

    fun getBoolean(): Boolean? = when (value) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        is Number -> value.toInt() != 0
        else -> null
    }

    @get:JvmName("stringValueValue")
    val stringValue: String?
        get() = value?.toString()

    fun getStringValue(): String? = stringValue
}
