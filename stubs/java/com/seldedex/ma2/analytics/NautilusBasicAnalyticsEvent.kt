// Stand-in for the maker's SDK module analytics: the SDK's standard events (the app coming to the
// foreground, with how and in which state it was started, and going to the background).
package com.seldedex.ma2.analytics

sealed class NautilusBasicAnalyticsEvent(val name: String) {

    enum class StartupTrigger {
        PUSH_NOTIFICATION,
        URL_SCHEME,
        OTHER
    }

    enum class StartupState {
        INITIAL_LAUNCH,
        UPGRADED_LAUNCH,
        USUALLY_LAUNCH
    }

    data class MoveAppForeground(
        val trigger: StartupTrigger,
        val pushId: String?,
        val pushTitle: String?,
        val pushAction: String?,
        val url: String?,
        val state: StartupState,
        val isStartApp: Boolean
    ) : NautilusBasicAnalyticsEvent("move_app_foreground")

    class MoveAppBackground : NautilusBasicAnalyticsEvent("move_app_background") {
        override fun toString() = "MoveAppBackground()"
    }
}
