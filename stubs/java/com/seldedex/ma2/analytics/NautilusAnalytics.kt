// Stand-in for the maker's SDK module analytics: sends each event to the platform and to every
// added plugin. The platform transport is not there: sent events are recorded in sentEvents.
package com.seldedex.ma2.analytics

object NautilusAnalytics {
    private val plugins = mutableListOf<NautilusAnalyticsPlugin>()
    val sentEvents = mutableListOf<NautilusBasicAnalyticsEvent>()

    fun addPlugin(plugin: NautilusAnalyticsPlugin) {
        plugins += plugin
    }

    fun sendEvent(event: NautilusBasicAnalyticsEvent) {
        sentEvents += event
        plugins.forEach { it.send(event) }
    }
}
