// Stand-in for the maker's SDK module notification_ui: the notification list's settings: the
// app's listener for taps on its items.
package com.seldedex.ma2.notification_ui

import com.seldedex.ma2.notification_ui.view.NautilusNotificationListItemOnClickListener

object NautilusNotificationUi {
    var notificationListItemOnClickListener: NautilusNotificationListItemOnClickListener? = null
}
