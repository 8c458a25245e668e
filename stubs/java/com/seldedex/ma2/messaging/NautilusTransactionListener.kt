// Stand-in for the maker's SDK module messaging: what an in-app message's action leads to: a route
// in the app or a URL.
package com.seldedex.ma2.messaging

import java.net.URL

interface NautilusTransactionListener {
    fun invokeInAppTransition(transitionParams: String)
    fun transactUrl(url: URL)
    fun isAppHandlingTransactUrl(url: URL): Boolean
}
