// Stand-in for the maker's SDK module analytics: a destination events are forwarded to. The
// stand-in plugins send nowhere: each records the events it was given (sentEvents) and logs them.
package com.seldedex.ma2.analytics

import android.util.Log

abstract class NautilusAnalyticsPlugin(val name: String) {
    val sentEvents = mutableListOf<NautilusBasicAnalyticsEvent>()

    open fun send(event: NautilusBasicAnalyticsEvent) {
        sentEvents += event
        Log.i(name, "event: $event")
    }
}
