// Stand-in for the maker's SDK module util (network): builds OkHttp clients with the given timeouts.
package com.seldedex.ma2.util.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object NetworkUtil {
    fun okHttpClient(settings: NetworkClientSettings): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(settings.connectTimeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(settings.readTimeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(settings.writeTimeoutSeconds, TimeUnit.SECONDS)
        .build()
}
