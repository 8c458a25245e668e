// Stand-in for the maker's SDK module view (browser): opens URLs: in a Chrome Custom Tab, or in
// another app (through the app's NautilusUrlHandler when one is set, else a VIEW intent). It also
// keeps the JavaScript interfaces the SDK's in-app browser pages get.
package com.seldedex.ma2.view.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object NautilusWebHelper {
    private var urlHandler: NautilusUrlHandler? = null
    val javascriptInterfaces = mutableListOf<Any>()

    fun setUrlHandler(handler: NautilusUrlHandler?) {
        urlHandler = handler
    }

    fun addJavascriptInterface(javascriptInterface: Any) {
        javascriptInterfaces += javascriptInterface
    }

    fun launchUrl(context: Context, uri: Uri, urlBrowseType: URLBrowseType) {
        when (urlBrowseType) {
            URLBrowseType.CHROME_CUSTOM_TABS -> CustomTabsIntent.Builder().build().launchUrl(context, uri)
            URLBrowseType.EXTERNAL_APP -> urlHandler?.launchUrl(context, uri, urlBrowseType)
                ?: context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
