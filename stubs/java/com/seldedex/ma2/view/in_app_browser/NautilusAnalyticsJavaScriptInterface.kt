// Stand-in for the maker's SDK module view (in_app_browser): the JavaScript interface, under the
// given name, that lets the SDK's in-app browser pages send analytics events.
package com.seldedex.ma2.view.in_app_browser

import android.content.Context

class NautilusAnalyticsJavaScriptInterface(val context: Context, val name: String)
