/*
 * Sends every URL the page tries to open to Dispatcher, which decides whether the WebView still
 * loads it.
 */
package dstore.ma1

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * ページ内で開かれるURLを Dispatcher に渡す WebViewClient
 */
open class MAWebViewClient(private val activity: Activity) : WebViewClient() {

    /**
     * Dispatcherが処理したURLはWebViewで読み込まない。URLとして遷移するものだけWebViewが読み込む。
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        // true means Dispatcher took the URL and the WebView stays put; false lets the WebView
        // load it as normal.
        return Dispatcher.dispatch(activity, request.url.toString())
    }
}
