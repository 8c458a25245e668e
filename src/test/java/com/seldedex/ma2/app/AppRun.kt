/*
 * Drives the app under Robolectric the way a person would. launch starts the local server and
 * SplashActivity, started and follow pick up the activities the app goes on to start, and settle,
 * clickWhenReady and tap move the main looper and act on views. startToMain chains them in the
 * needed order: member id and tab config first, because the start reads them, then launch, the
 * greeting card's skip button and the main screen. The application's started-activity queue is
 * shared, and each read removes an entry.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.seldedex.ma2.R
import dstore.view.custom.onbording.GreetingCardActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.LocalServer
import java.time.Duration

/** Test helper: starts the app as the launcher does and follows the activities it starts. */
object AppRun {

    /**
     * Starts the local server and SplashActivity with [intent] (the launcher's MAIN intent by default), after
     * androidx.startup's provider, which a device creates with the process and Robolectric only when asked.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<SplashActivity> {
        LocalServer.start()
        // The !! fails the launch at once if no provider answers to that authority; the client is
        // closed straight away because only its creation matters.
        RuntimeEnvironment.getApplication().run { contentResolver.acquireContentProviderClient("$packageName.androidx-startup")!!.close() }
        // Setting the class makes the intent explicit, so a MAIN or VIEW intent reaches
        // SplashActivity without intent-filter matching.
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** Stores a member id as a finished onboarding does, so a start goes to the greeting card. */
    fun registered() {
        dstore.ma1.SharedPreferencesUtil.setString("DSC_ID", "2900010000046")
    }

    /**
     * The platform publishes the seed's tabs without the sixth: with the special tab in its period
     * the seed's six tabs exceed the five BottomNavigationView holds. The caller publishes the file again after the test.
     */
    fun fiveTabs() {
        val seed = org.json.JSONObject(AppRun::class.java.classLoader!!.getResourceAsStream("ma2sdk/config.json")!!.reader().readText())
        // Drops the four item-6 keys, e.g. app_tab_bar_item_6_title.
        listOf("title", "image", "selected_image", "screen").forEach { seed.getJSONObject("values").remove("app_tab_bar_item_6_$it") }
        com.seldedex.ma2.core.NautilusSeed.publish("config.json", seed.toString())
        // Reloading after the publish makes the config read the file just published.
        com.seldedex.ma2.config.NautilusConfig.reload()
    }

    /** Runs what the main looper has due and gives background work a moment. */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep lets other threads post their results, and the second idle then runs them.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks [view] once the screen has given it its listener (some screens do so when their data arrives). */
    fun clickWhenReady(view: android.view.View) {
        val end = System.currentTimeMillis() + 30000
        // The deadline is wall-clock time; once it passes, the click is made anyway.
        while (!view.hasOnClickListeners() && System.currentTimeMillis() < end) settle()
        view.performClick()
    }

    /**
     * Taps [view] as a user does: scrolled into sight, it must show on the screen with a size above zero, and a
     * touch at its centre, sent through its window, must reach it and not a view that lies over it.
     */
    fun tap(view: android.view.View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        // The view needs a resource id, because getResourceEntryName throws for a view without
        // one.
        val name = view.resources.getResourceEntryName(view.id)
        assertTrue("$name does not show", view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
        val box = bounds(view)
        val x = box.exactCenterX()
        val y = box.exactCenterY()
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Inside a scrolling parent a view becomes pressed only after the tap timeout, so the
        // clock moves just past it: 101 ms for a 100 ms timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1L))
        assertTrue("$name lies under another view", view.isPressed)
        // The UP keeps the DOWN's down time, so the pair forms one gesture and the view's click
        // runs on the idle below.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Where [view] lies in its window. */
    fun bounds(view: android.view.View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Waits (at most 30 s) until the app starts an activity named [type] and returns its intent; other starts are passed over. */
    fun started(type: Class<out Activity>): Intent {
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() < start + 30000) {
            // Reading nextStartedActivity removes it, so an intent passed over here is gone for
            // any later call: if the app starts SettingActivity and then MainActivity,
            // started(MainActivity) discards the first.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next == null) settle() else if (next.component?.className == type.name) return next
        }
        throw AssertionError("${type.simpleName} was not started")
    }

    /** Waits for the app to start [type] and creates it. */
    fun <T : Activity> follow(type: Class<T>): T = Robolectric.buildActivity(type, started(type)).setup().get()

    /** Starts the app with [intent] as a member with five tabs and passes the greeting card; returns the main screen. */
    fun startToMain(intent: Intent): MainActivity {
        registered()
        fiveTabs()
        launch(intent)
        clickWhenReady(follow(GreetingCardActivity::class.java).findViewById(R.id.skip_button))
        return follow(MainActivity::class.java)
    }
}
