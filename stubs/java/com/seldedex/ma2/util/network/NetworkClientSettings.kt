// Stand-in for the maker's SDK module util (network): timeouts for the HTTP clients NetworkUtil
// builds. The default is served as a property and as a function, as both are used.
package com.seldedex.ma2.util.network

data class NetworkClientSettings(
    val connectTimeoutSeconds: Long = 30,
    val readTimeoutSeconds: Long = 30,
    val writeTimeoutSeconds: Long = 30
) {
    companion object {
        @get:JvmName("defaultValue")
        val default = NetworkClientSettings()

        fun getDefault(): NetworkClientSettings = default
    }
}
