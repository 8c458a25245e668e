// Stand-in for the maker's SDK module view (browser): the app's own way to open URLs in another app.
package com.seldedex.ma2.view.browser

import android.content.Context
import android.net.Uri

interface NautilusUrlHandler {
    fun launchUrl(context: Context, url: Uri, browseType: URLBrowseType)
}
