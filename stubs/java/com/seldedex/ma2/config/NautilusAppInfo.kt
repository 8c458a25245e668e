// Stand-in for the maker's SDK module config: what the platform is told about the running app.
package com.seldedex.ma2.config

data class NautilusAppInfo(
    val appVersion: String,
    val appLocale: String,
    val osVersion: String,
    val userAgent: String
)
