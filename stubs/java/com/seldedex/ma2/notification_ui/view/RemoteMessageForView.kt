// Stand-in for the maker's SDK module notification_ui (view): a received push message as the
// notification list shows it.
package com.seldedex.ma2.notification_ui.view

data class RemoteMessageForView(
    val pushId: Int,
    val title: String?,
    val transitionParameter: String?
)
