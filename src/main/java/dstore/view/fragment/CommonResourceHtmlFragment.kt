/*
 * Base fragment that renders a locally stored HTML template in a WebView and pushes JSON messages
 * to the page's script. initWebView configures the WebView, fills the template's Mustache keywords
 * and loads the result. It then wires two callback-driven streams, one fired by onJsReady and one
 * by each executeJavaScriptFunction call. Messages wait in a shared queue until both streams have
 * emitted at least once; after that, any new message or ready signal flushes the whole queue into
 * updateAsync.setData calls. Subclasses supply htmlResourceName and may add keywords through
 * addKeyword before initWebView loads the page.
 */
package dstore.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.webkit.WebViewAssetLoader
import com.google.gson.GsonBuilder
import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank
import dstore.GsonSerializable
import dstore.ma1.MAWebViewClient
import dstore.ma1.MustacheConverter
import dstore.ma1.local.LocalStorage
import dstore.ma1.module.data.MessageForWebView
import dstore.maintenance.CheckMaintenanceTarget
import java.io.File
import java.io.IOException
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.Subscription

abstract class CommonResourceHtmlFragment : Fragment(), CheckMaintenanceTarget {
    private val mMustacheConverter = MustacheConverter()
    /**
     * Pending JSON payloads, added by executeJavaScriptFunction and emptied only by
     * flushMessagesToWebView.
     */
    private val messageQueue = ArrayList<MessageForWebView>()
    /**
     * Set by onJsReady and never reset, so once it is true every later flush can deliver.
     */
    private var jsReady = false
    private var nativeToJSMessageSubscription: Subscription? = null
    /**
     * Both listeners stay null until initWebView subscribes its streams, so messages queued
     * earlier raise no signal.
     */
    private var jsReadyListener: JsReadyListener? = null
    private var nativeMessageListener: NativeMessageListener? = null

    abstract val htmlResourceName: String?

    fun initWebView(webView: WebView) {
        setupWebView(webView)

        addOSAndEnvironmentKeywords()
        loadHtmlIntoWebView(webView, htmlResourceName)

        // Each stream stores its subscriber inside a listener, turning plain callbacks into
        // emissions; the subscribe call below runs these blocks at once, so the listeners exist
        // when initWebView returns.
        val jsReadySequence = Observable.create(Observable.OnSubscribe<Boolean> { subscriber: Subscriber<in Boolean> ->
            jsReadyListener = object : JsReadyListener {
                override fun onJSReady() {
                    subscriber.onNext(true)
                }
            }
        })

        val nativeMessageSequence = Observable.create(Observable.OnSubscribe<Boolean> { subscriber: Subscriber<in Boolean> ->
            nativeMessageListener = object : NativeMessageListener {
                override fun onNativeMessage() {
                    subscriber.onNext(true)
                }
            }
        })

        // combineLatest emits nothing until both sources have emitted once. A message queued after
        // initWebView but before onJsReady is therefore delivered when onJsReady fires, while one
        // queued before initWebView waits for the next message call.
        nativeToJSMessageSubscription = Observable.combineLatest(jsReadySequence, nativeMessageSequence) { a: Boolean?, b: Boolean? -> true
        }.subscribe(object : Observer<Boolean?> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(aBoolean: Boolean?) {
                flushMessagesToWebView(webView)
            }
        })
    }

    fun isOffline(): Boolean {
        // A detached fragment counts as offline.
        val context = context ?: return true
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        // Online only when the active network reports Wi-Fi, cellular or VPN transport; no active
        // network, or an Ethernet-only one, returns true.
        if (networkCapabilities == null ||
            (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
        ) {
            return true
        }
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        webView.setBackgroundColor(resources.getColor(R.color.color_normal_dark_background, null))
        // 長押しを非活性
        webView.setOnLongClickListener { true }
        // Activityが存在しない場合は何もしない
        val activity = activity ?: return
        val htmlDir = File(activity.filesDir, "html")
        Plank.d(TAG, "setupWebView htmlDir:" + htmlDir.absolutePath)
        // A request path /html/x is served from filesDir/html/x, and other paths from files under
        // filesDir.
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/html/", WebViewAssetLoader.InternalStoragePathHandler(activity, htmlDir))
            .addPathHandler("/", WebViewAssetLoader.InternalStoragePathHandler(activity, activity.filesDir))
            .build()

        webView.webViewClient = object : MAWebViewClient(activity) {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Every request goes through the loader; a null result for a URL it doesn't match
                // lets the WebView fetch that URL normally.
                return assetLoader.shouldInterceptRequest(request.url)
            }
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Webviewのデバッグを有効にするか
        if (getString(R.string.webview_set_web_contents_debugging_enabled) == "true") {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun loadHtmlIntoWebView(webView: WebView, resourceName: String?) {
        addOSAndEnvironmentKeywords()

        try {
            // A null htmlResourceName is concatenated as the text "null"; for example "top"
            // becomes top.html, read from html/top.html.
            val fileName = resourceName + HTML_RESOURCE_URI_POSTFIX
            loadFileFromLocalStorage(webView, fileName)
        } catch (e: IOException) {
            val context = context ?: return
            Toast.makeText(context, "HTMLファイルを表示できません", Toast.LENGTH_SHORT).show()
        }
    }

    @Throws(IOException::class)
    private fun loadFileFromLocalStorage(webView: WebView, fileName: String) {
        val path = LOCAL_STORAGE_HTML_FOLDER_PATH + fileName
        val context = context ?: return
        if (LocalStorage.exists(context, path)) {
            val data = LocalStorage.readFile(context, path)
            // Fills the template's Mustache tags with the keywords collected so far, so keywords
            // added after this call don't change the loaded page.
            val converted = mMustacheConverter.convert2(data)
            webView.loadDataWithBaseURL(
                LocalStorage.getLocalStorageURIPathToHTML(),
                converted,
                MIME_TYPE,
                LOAD_DATA_ENCODING,
                null
            )
        } else {
            val message = "ローカルストレージに存在しない" + path
            Plank.e(message)
        }
    }

    protected fun addKeyword(key: String, value: String) {
        mMustacheConverter.addKeyword(key, value)
    }

    private fun addOSAndEnvironmentKeywords() {
        // Android specific keywords
        addKeyword("OS", "android")
        addKeyword("iOS", "false")
        addKeyword("Android", "true")
        addKeyword("AndroidOSVersion", Build.VERSION.RELEASE)
        addKeyword("AndroidAPILevel", Build.VERSION.SDK_INT.toString())
        addKeyword("iOSVersion", "")

        // general purposes keywords
        addKeyword("ViewComponent", "WebView")
        addKeyword("ExtEnvironment", "production")
        addKeyword("appVersionName", "3.4.2")
    }


    fun executeJavaScriptFunction(key: String, value: Any) {
        // Wraps one pair in a map, so ("count", 3) is sent as {"count":3}.
        val dummy: MutableMap<String, Any> = HashMap()
        dummy[key] = value
        executeJavaScriptFunction(dummy)
    }

    fun executeJavaScriptFunction(keyValueMap: Map<String, Any?>?) {
        // serializeNulls keeps null map values as JSON null instead of dropping their keys, and a
        // null map becomes the text null.
        val gson = GsonBuilder().serializeNulls().create()
        val json = gson.toJson(keyValueMap)
        Plank.d(TAG + " executeJavaScriptFunction JSON Data:" + json)
        messageQueue.add(MessageForWebView(json))

        // Without a subscribed listener the message only waits in the queue.
        if (nativeMessageListener != null) {
            nativeMessageListener!!.onNativeMessage()
        }
    }

    fun executeJavaScriptFunction(gsonSerializable: GsonSerializable) {
        val json = gsonSerializable.toJson()
        Plank.d(TAG + " executeJavaScriptFunction JSON Data(GSON):" + json)
        messageQueue.add(MessageForWebView(json))
        if (nativeMessageListener != null) {
            nativeMessageListener!!.onNativeMessage()
        }
    }

    /**
     * Synchronized on the fragment so that two flushes can't iterate and clear the queue at the
     * same time.
     */
    @Synchronized
    private fun flushMessagesToWebView(webView: WebView) {
        Plank.d(TAG + " flushMessagesToWebView: messageQueue.size(): " + messageQueue.size)
        // Before onJsReady nothing is sent and the queue is kept.
        if (jsReady && messageQueue.isNotEmpty()) {
            for (message in messageQueue) {
                try {
                    // Each payload becomes a javascript: URL, so {"a":1} runs
                    // updateAsync.setData({"a":1}) in the page.
                    val formatted =
                        String.format("javascript:updateAsync.setData(%s);", message.message)
                    Plank.d(TAG + " flushMessagesToWebView formatted:" + formatted)
                    webView.loadUrl(formatted)
                } catch (e: Exception) {
                    Plank.d("$TAG flushMessagesToWebView error:$e")
                }
            }
            messageQueue.clear()
        }
    }

    fun onWebViewLoadFinished(view: WebView?, url: String?) {
        Plank.d("$TAG onWebViewLoadFinished")
    }

    /**
     * An override must call super, or jsReady stays false and no message is ever flushed.
     */
    open fun onJsReady() {
        jsReady = true
        if (jsReadyListener != null) {
            jsReadyListener!!.onJSReady()
        }
    }

    private interface JsReadyListener {
        fun onJSReady()
    }

    private interface NativeMessageListener {
        fun onNativeMessage()
    }

    companion object {
        private const val TAG = "CommonResourceHtmlFragment"

        const val LOCAL_STORAGE_HTML_FOLDER_PATH = "html/"
        const val HTML_RESOURCE_URI_POSTFIX = ".html"

        const val MIME_TYPE = "text/html"
        const val LOAD_DATA_ENCODING = "base64"
    }
}
