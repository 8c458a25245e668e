/*
 * Shared test helpers that bring up the main screen against the local stub server, find the tab
 * fragment in front, pump the main looper while background network work finishes, and stand in for
 * the WebView when a link is tapped. open() must run first: current() and tapLink() depend on the
 * screen it creates. waitFor() is how the other helpers see answers that arrive from other
 * threads. opened() reads the application's queue of started intents, and it consumes every intent
 * it inspects.
 */
package dstore.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.appnavigation.NautilusNavigation
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/** Starts MainActivity as the app does (SDK config fetched on the main looper) and opens a tab by its path. */
object MainTabs {
    fun open(path: String): Pair<MainActivity, Fragment> {
        LocalServer.start()
        // Drains queued main-looper work from the server start before MainActivity is built.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        NautilusNavigation.navigate(path)
        // Idles again so the navigation commits before current() reads the primary fragment. The
        // !! fails the test if no tab fragment is shown.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to current(activity)!!
    }

    /**
     * Returns the nav host's primary navigation fragment, which is the tab in front. It is null
     * when no destination is shown.
     */
    fun current(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.home_main_content_view) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Runs the main looper until [done] holds or 20 s pass (network answers arrive on other threads). */
    fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Idling on each round runs posted callbacks, such as those delivering responses,
            // before done() is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits for the app to open a web page and returns its URL. */
    fun opened(): String {
        var next: Intent? = null
        // Each poll pops one started intent, so intents without ACTION_VIEW that were started
        // earlier are consumed and skipped. The loop stops at the first view intent.
        assertTrue(waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.action == Intent.ACTION_VIEW })
        return next!!.dataString!!
    }

    /** Hands a tapped link to [url] to the WebView's client, as the WebView would; true when the app took it. */
    fun tapLink(webView: WebView, url: String): Boolean = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    })
}
