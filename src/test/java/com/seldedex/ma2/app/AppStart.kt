/*
 * Runs the app once from a start intent and reports where it ends. It launches SplashActivity,
 * then repeatedly settles and builds each activity the app starts until the starts stop. The last
 * screen's visible texts are printed, and its decor view is drawn into a PNG. settle sets the pace
 * of the whole loop.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dstore.ma1.SharedPreferencesUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.LocalServer
import java.io.File

/**
 * The start command (README): Robolectric is the host. It starts the local stand-in server, launches SplashActivity
 * as the launcher does (or with the VIEW uri given as -Dstart.uri; -Dstart.member=<member id> starts as a returning
 * member), follows the activities the app starts, then prints the screen reached and saves it as a PNG
 * (-Dstart.png, default target/screen.png). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        // androidx.startup's provider, which a device creates with the process and Robolectric only when asked
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        // a returning member: the member id a finished onboarding stores
        System.getProperty("start.member")?.takeIf { it.isNotEmpty() }?.let { SharedPreferencesUtil.setString("DSC_ID", it) }
        // A missing or empty property gives the launcher intent; any other value is parsed as the
        // VIEW uri.
        val uri = System.getProperty("start.uri").orEmpty()
        val intent = if (uri.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.setClassName(app, SplashActivity::class.java.name)
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // follow the started activities until none is started for 10 rounds (10 s of the app's clock)
        var quiet = 0
        while (quiet < 10) {
            settle()
            val next = shadowOf(app).nextStartedActivity
            if (next == null) {
                quiet++
                continue
            }
            quiet = 0
            val name = next.component?.className
            // No component means an implicit intent, such as a browser link; it is printed, and
            // activity stays on the current screen.
            if (name == null) {
                println("Opened outside the app: $next")
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            // Each started activity is built with the exact intent the app sent, and it becomes
            // the screen reported at the end.
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        settle()
        println("Screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png") ?: "target/screen.png")
        // PNG is lossless, so the quality of 100 has no effect; use closes the file even if
        // compress throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }

    /** Lets the main looper run what is posted, and the app's background work (network, timers) answer. */
    private fun settle() {
        // Ten rounds of idle with a 100 ms sleep give background threads about a second of real
        // time to post their results.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // The looper clock then moves one second, which runs the delayed posts and timers due in
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /**
     * Walks the tree depth-first in child order and skips hidden subtrees. Any TextView, buttons
     * included, with non-blank text gives one line, so a visible Button "OK" yields "OK".
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
