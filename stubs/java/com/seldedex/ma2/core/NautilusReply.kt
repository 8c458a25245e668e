// Stand-in for the maker's SDK: how its modules answer a request, on the main thread as the SDK's
// network replies arrive. Shared by the stand-ins that answer from their seed data.
package com.seldedex.ma2.core

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

// Builds the reply on the main thread; a failure while building (e.g. an unreadable seed)
// goes to onFailure, the caller's own callbacks run outside the try.
internal fun <T> reply(onFailure: (Exception) -> Unit, build: () -> T, deliver: (T) -> Unit) {
    mainHandler.post {
        val result = try {
            build()
        } catch (e: Exception) {
            onFailure(e)
            return@post
        }
        deliver(result)
    }
}
