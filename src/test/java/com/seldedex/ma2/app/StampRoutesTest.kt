/*
 * Drives the stamp card and stamp rally screens end to end under Robolectric, and checks the
 * counts and messages those screens draw after a code is read. Each test first sets up the device,
 * through deviceAt for location and permission, then starts a screen and moves forward with
 * AppRun.follow. readCode carries a code from a detail screen into the reader and brings it back
 * as an activity result. AppSettings.prepare runs before every test. Afterwards the config seed is
 * cleared, NautilusConfig reloaded and Koin stopped, so the next test's app starts its own Koin.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusSeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StampRoutesTest {

    /**
     * This is a getter, not a stored value, so each access asks Robolectric for the application of
     * the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The SDK's settings keep the context of the first start in this JVM: give them this test's app. */
    @Before
    fun settings() {
        AppSettings.prepare(app)
    }

    @After
    fun stopApp() {
        // The seed is published as null and NautilusConfig reloaded from it, so the next test does
        // not start with this test's config.
        NautilusSeed.publish("config.json", null)
        NautilusConfig.reload()
        stopKoin()
    }

    /** The device is at [lat], [lng], with the location permission granted. */
    private fun deviceAt(lat: Double, lng: Double) {
        // The permission is granted before the GPS fix is simulated on the shadow LocationManager;
        // the rally detail screen compares this fix with a spot's place when a code is read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
    }

    /**
     * The view is looked up by tag across the whole window; a missing tag or a view that is not a
     * TextView fails the cast, and with it the test.
     */
    private fun Activity.view(tag: String): TextView = window.decorView.findViewWithTag<View>(tag) as TextView

    /** Opens the code reader from [screen], reads [code] and hands it back to [screen]. */
    private fun readCode(screen: Activity, code: String) {
        // The detail screen's "read" button starts the reader, and AppRun.follow returns that
        // started activity.
        screen.view("read").performClick()
        val reader = AppRun.follow(BasicCodeReaderActivity::class.java)
        reader.window.decorView.findViewWithTag<EditText>("code").setText(code)
        reader.view("read").performClick()
        // Robolectric does not pass results between activities by itself, so the reader's result
        // code and intent are handed to the screen by hand, with the reader's start intent as the
        // request.
        shadowOf(screen).receiveResult(reader.intent, shadowOf(reader).resultCode, shadowOf(reader).resultIntent)
    }

    /** Job 6, stamp card: scheme URL → card list → card detail → code reader → the code adds a stamp, once. */
    @Test
    fun cardCodeAddsOneStamp() {
        AppRun.startToMain(Intent(Intent.ACTION_VIEW, Uri.parse("ma2app://stamp_card")))
        AppRun.follow(StampCardListWithGpsActivity::class.java).view("card:1").performClick()
        val detail = AppRun.follow(StampCardDetailWithGpsActivity::class.java)
        readCode(detail, "CARD1-K3M9")
        assertEquals("Stamps 1/5", detail.view("stamps").text)
        // The same code read a second time leaves the count at 1/5 and replaces the stamp with the
        // used-code message.
        readCode(detail, "CARD1-K3M9")
        assertEquals("Stamps 1/5", detail.view("stamps").text)
        assertEquals("This code has been used", detail.view("message").text)
    }

    /** Job 6, stamp rally: at the spot, launcher → main → navigate "stamp_rally" → rally list → detail → code stamps the spot → the spot list shows it stamped. */
    @Test
    fun rallySpotIsStampedAtTheSpot() {
        // The fix is set before launch, so it is in place when the rally screens check the
        // distance to spot 31.
        deviceAt(35.6813, 139.7670)
        AppRun.startToMain(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // This reaches the rally list by route name, unlike the card test, which arrives by URL.
        NautilusNavigation.navigate("stamp_rally")
        AppRun.follow(StampRallyListWithGpsActivity::class.java).view("rally:3").performClick()
        val detail = AppRun.follow(StampRallyDetailWithGpsActivity::class.java)
        readCode(detail, "RALLY3-STN")
        assertEquals("Spots 1/3", detail.view("spots").text)
        // Tapping the spots counter opens the list of this rally's spots.
        detail.view("spots").performClick()
        val spots = AppRun.follow(BasicStampRallySpotListViewActivity::class.java)
        assertEquals("Station east exit  Stamped", spots.view("spot:31").text)
    }

    /** A spot's code read away from the spot (beyond its radius) stamps nothing. */
    @Test
    fun rallySpotCodeAwayFromTheSpotStampsNothing() {
        deviceAt(35.6895, 139.6917)
        // The rally detail is started directly with rally_id 3, skipping launcher and list,
        // because only the distance check is under test here.
        val detail = Robolectric.buildActivity(StampRallyDetailWithGpsActivity::class.java,
            Intent(app, StampRallyDetailWithGpsActivity::class.java).putExtra("rally_id", 3)).setup().get()
        readCode(detail, "RALLY3-STN")
        assertEquals("Spots 0/3", detail.view("spots").text)
        assertEquals("You are not at the place of this stamp", detail.view("message").text)
    }
}
