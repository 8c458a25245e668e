// Stand-in for the maker's SDK module messaging: told about the life of the in-app messages.
package com.seldedex.ma2.messaging

interface NautilusMessagingEventListener {
    fun undisplayedInAppMessage(eventId: String)
    fun beforeDisplayInAppMessage(messageId: Int?)
    fun afterDisplayInAppMessage(messageId: Int?)
    fun beforeCloseInAppMessage(messageId: Int?)
    fun afterCloseInAppMessage(messageId: Int?)
    fun onClickCloseButtonInAppMessage(messageId: Int?)
    fun onClickActionButtonInAppMessage(messageId: Int?, buttonId: Int)
}
