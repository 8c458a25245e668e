package com.seldedex.ma2.app

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.widget.ListView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.seldedex.ma2.R
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.notification.NautilusNotification
import dstore.moduleapps.MAFCMListenerService
import dstore.sfmc.SFMCHelper
import dstore.sfmc.SFMCViewTransitionInterface
import dstore.view.activity.NewsDetailActivity
import com.seldedex.ma2.appnavigation.NautilusNavigation
import dstore.view.activity.SettingActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.seldedex.ma2.apputil.AppSettings
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndDeepLinkTest {

    /** The SDK's settings keep the context of the first start in this JVM: give them this test's app. */
    @Before
    fun settings() {
        AppSettings.prepare(RuntimeEnvironment.getApplication())
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        NautilusSeed.publish("config.json", null)
        NautilusConfig.reload()
        stopKoin()
    }

    /** Delivers [data] as FCM does and returns the notification posted for it. */
    private fun push(data: Map<String, String>): Notification {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(MAFCMListenerService::class.java).onMessageReceived(RemoteMessage(data, null))
        AppRun.settle()
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
    }

    /** Taps [notification]: returns the splash intent it opens, directly or through the activity it names. */
    @Suppress("UNCHECKED_CAST")
    private fun tap(notification: Notification): Intent {
        val intent = shadowOf(notification.contentIntent).savedIntent
        if (intent.component?.className == SplashActivity::class.java.name) return intent
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        return AppRun.started(SplashActivity::class.java)
    }

    private fun selectedTab(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.home_navigation).selectedItemId

    /** Job 3, the SDK's push: notification → tap → splash → main runs its command (a tab) and reports the open. */
    @Test
    fun sdkPushOpensTheTabItNamesAndIsReported() {
        val tap = tap(push(mapOf("ma2_push_id" to "41", "ma2_push_id_type" to "1", "cmd" to "library", "title" to "お知らせ", "body" to "新着")))
        assertTrue(tap.getBooleanExtra("__ma2_notification_launch", false))
        val main = AppRun.startToMain(tap)
        assertEquals(MainActivity.nav_graph.dest.tab5, selectedTab(main))
        assertTrue(NautilusNotification.openedPushes.any { it.pushId == 41 && it.pushIdType == 1 })
    }

    /** Job 3, a Marketing Cloud push with a URL: posted in the "UrlNotification" channel, which exists; its command "other" opens the settings. */
    @Test
    fun marketingCloudPushWithUrlUsesItsChannelAndRunsItsCommand() {
        SFMCHelper.enablePush()
        val notification = push(mapOf("mc_message_id" to "m-7", "alert" to "セール", "url" to "https://store.example/sale", "cmd" to "other"))
        assertEquals("UrlNotification", notification.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("UrlNotification"))
        AppRun.startToMain(tap(notification))
        AppRun.started(SettingActivity::class.java)
    }

    /** Job 3, two Marketing Cloud pushes: a tap on the older one runs its own command, not the later one's. */
    @Test
    fun olderMarketingCloudPushRunsItsOwnCommand() {
        SFMCHelper.enablePush()
        val settings = push(mapOf("mc_message_id" to "m-8", "alert" to "設定", "cmd" to "other"))
        push(mapOf("mc_message_id" to "m-9", "alert" to "図鑑", "cmd" to "library"))
        AppRun.startToMain(tap(settings))
        AppRun.started(SettingActivity::class.java)
    }

    /** Job 3, two SDK pushes: a tap on each opens its own command's screen and reports its own id. */
    @Test
    fun eachOfTwoSdkPushesOpensItsOwnScreen() {
        val puzzle = push(mapOf("ma2_push_id" to "51", "ma2_push_id_type" to "1", "cmd" to "puzzle", "title" to "パズル"))
        val news = push(mapOf("ma2_push_id" to "52", "ma2_push_id_type" to "1", "cmd" to "benefit_app:203", "title" to "特典"))
        assertEquals(MainActivity.nav_graph.dest.tab4, selectedTab(AppRun.startToMain(tap(puzzle))))
        assertTrue(NautilusNotification.openedPushes.any { it.pushId == 51 })
        AppRun.startToMain(tap(news))
        assertEquals(203, AppRun.started(NewsDetailActivity::class.java).getIntExtra("content_id", 0))
        assertTrue(NautilusNotification.openedPushes.any { it.pushId == 52 })
    }

    /** Job 4: a VIEW intent of the app's scheme naming a tab lands on that tab. */
    @Test
    fun schemeUrlOpensTheTabItNames() {
        val main = AppRun.startToMain(Intent(Intent.ACTION_VIEW, Uri.parse("ma2app://puzzle")))
        assertEquals(MainActivity.nav_graph.dest.tab4, selectedTab(main))
    }

    /** Job 4: the licences link opens the licences screen, with starts of unregistered activities refused; it lists the shipped libraries with their licences. */
    @Test
    fun schemeUrlOpensTheLicencesScreen() {
        shadowOf(app).checkActivities(true)
        AppRun.startToMain(Intent(Intent.ACTION_VIEW, Uri.parse("ma2app://oss_licenses")))
        val list = AppRun.follow(OssLicensesMenuActivity::class.java).findViewById<ListView>(android.R.id.list).adapter
        assertTrue((0 until list.count).map { list.getItem(it) as Map<*, *> }
            .any { "com.squareup.okhttp3:okhttp:" in "${it["name"]}" && "Apache" in "${it["licence"]}" })
    }

    /** Jobs 4 and 6: a `host:seg:seg` path of a route that is no tab opens the app activity the stamp routes register, a detail path that detail. */
    @Test
    fun schemeUrlOfStampRoutesOpensTheAppActivities() {
        AppRun.startToMain(Intent(Intent.ACTION_VIEW, Uri.parse("ma2app://stamp_rally/detail/4")))
        assertEquals(4, AppRun.started(StampRallyDetailWithGpsActivity::class.java).getIntExtra("rally_id", 0))
        NautilusNavigation.navigate("stamp_card")
        AppRun.started(StampCardListWithGpsActivity::class.java)
    }

    /** The push command rules: http → browser, benefit_*:ID → news detail (an ID is required), a path from a screen that is no tab host → main with that path. */
    @Test
    fun pushCommandsOpenTheirScreens() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val commands = object : SFMCViewTransitionInterface {}
        val started = { AppRun.settle(); shadowOf(app).nextStartedActivity }
        commands.transition("https://store.example/sale", from)
        assertTrue(started()!!.dataString!!.startsWith("https://store.example/sale"))
        commands.transition("benefit_individual:12", from)
        started()!!.let {
            assertEquals(NewsDetailActivity::class.java.name, it.component?.className)
            assertEquals(12, it.getIntExtra("content_id", 0))
            assertEquals(NewsDetailActivity.NewsDetailFromPushNavigation.ContentType.PRIVATE, it.getSerializableExtra("content_type"))
        }
        commands.transition("benefit_app", from)
        assertNull(started())
        commands.transition("collectionbox", from)
        started()!!.let {
            assertEquals(MainActivity::class.java.name, it.component?.className)
            assertEquals("library", it.getStringExtra(SFMCViewTransitionInterface.TRANS_PATH_KEY))
        }
    }
}
