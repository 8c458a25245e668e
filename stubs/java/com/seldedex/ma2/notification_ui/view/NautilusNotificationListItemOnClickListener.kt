// Stand-in for the maker's SDK module notification_ui (view): the app's handling of a tap on the
// notification list; true when the app handled it.
package com.seldedex.ma2.notification_ui.view

interface NautilusNotificationListItemOnClickListener {
    fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean
}
