// Stand-in for the maker's SDK module messaging: in-app messages. The platform sends none to the
// stand-in, so it only keeps the app's listeners for them.
package com.seldedex.ma2.messaging

object NautilusMessaging {
    private var transactionListener: NautilusTransactionListener? = null
    private var eventListener: NautilusMessagingEventListener? = null

    fun setTransactionListener(listener: NautilusTransactionListener?) {
        transactionListener = listener
    }

    fun setEventListener(listener: NautilusMessagingEventListener?) {
        eventListener = listener
    }
}
