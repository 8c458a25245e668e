/*
 * Adds an adobe_mc query value from the Adobe Identity library to URLs on matching hosts before
 * they are opened. setupNautilusUrlWebHandler registers a handler with NautilusWebHelper that
 * routes each launched URL through appendAdobeMCIfNeed. For EXTERNAL_APP it then starts an
 * ACTION_VIEW intent with the result, and it does nothing for other browse types.
 * appendAdobeMCIfNeed answers through a callback because the value is fetched asynchronously:
 * fetchAdobeMCParam suspends a coroutine until the Identity callback delivers it.
 */
package dstore.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.browser.NautilusUrlHandler
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * WebParamUtils
 *
 * webViewのユーティリティ関数
 */
object WebParamUtils {

    private const val ADOBE_MC_PARAM = "adobe_mc"

    /**
     * URLにNautilusUrlHandlerを実装
     *
     * 対象ドメインのURLに対し、adobe_mcパラメータを付けて返す。
     */
    fun setupNautilusUrlWebHandler() {
        NautilusWebHelper.setUrlHandler(object : NautilusUrlHandler {
            override fun launchUrl(context: Context, url: Uri, browseType: URLBrowseType) {
                Plank.d("[issue] launchUrl : $url")
                appendAdobeMCIfNeed(url.toString()) { returnUrl ->
                    when (browseType) {
                        URLBrowseType.EXTERNAL_APP -> {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl))
                            context.startActivity(intent)
                        }
                        else -> {}
                    }
                }
            }
        })
    }

    /**
     * URLが対象ドメインかを判断
     *
     * 返却URLに、adobe_mcパラメータを付ける
     * @param urlString コンテンツURLのString
     * @param callback 返却URLのcallback関数
     */
    @JvmStatic
    fun appendAdobeMCIfNeed(urlString: String, callback: (String) -> Unit) {
        Plank.d("[appendAdobeMCIfNeed] urlString: $urlString")
        val uri: Uri = Uri.parse(urlString)
        // A substring test on the host, so any host containing this text matches. A missing host
        // becomes the string "null" and does not match, so the URL is returned unchanged and
        // synchronously.
        if (!uri.host.toString().contains("shop.example")) {
            callback.invoke(urlString)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val adobeMC: String = fetchAdobeMCParam()
            Plank.d("[appendAdobeMCIfNeed] adobeMC: $adobeMC")
            val returnUrl = "${
                uri.buildUpon().encodedFragment(null).appendQueryParameter(ADOBE_MC_PARAM, "")
                    .build().toString()
            }$adobeMC${uri.encodedFragment?.let { "#$it" } ?: ""}"
            Plank.d("[appendAdobeMCIfNeed] returnUrl: $returnUrl")
            callback.invoke(returnUrl)
        }
    }

    /**
     * adobe_mcパラメータ作成
     *
     * @return adobe_mcパラメータのString
     */
    private suspend fun fetchAdobeMCParam(): String = suspendCoroutine { continuation ->
        Identity.getUrlVariables(AdobeCallback { urlVariables ->
            // The urlVariables string is expected to be in the format "adobe_mc=..."
            Plank.d("[fetchAdobeMCParam]AdobeMC param: $urlVariables")
            // Strips the key so only the value comes back, matching the empty adobe_mc= written by
            // appendAdobeMCIfNeed; a string without the prefix passes through unchanged.
            continuation.resume(urlVariables.removePrefix("adobe_mc="))
        })
    }
}
