/*
 * Starts the app from the launcher under Robolectric and checks where each kind of user lands. The
 * cases are a first run, a start that brings the process to the foreground, and a returning member
 * who gets past the greeting card to the main tabs. A member id stored in preferences before
 * launch is what makes the start treat the user as returning. Every test builds a new application
 * in the same process, so Koin is stopped after each one.
 */
package com.seldedex.ma2.app

import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.R
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import dstore.ma1.SharedPreferencesUtil
import dstore.view.custom.onbording.GreetingCardActivity
import dstore.view.custom.onbording.HandoffAppMembersActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The app's start as its users start it: from the launcher, a first run and a returning member. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    // the app starts Koin once per process; each test here creates the app anew in one process
    @After
    fun stopTheAppsKoin() = stopKoin()

    @Test
    fun firstRunReachesTheHandoffScreen() {
        // With no member id stored, the start ends at the handoff screen, and AppRun.started looks
        // for that screen among the started activities.
        AppRun.launch()
        AppRun.started(HandoffAppMembersActivity::class.java)
    }

    @Test
    fun theStartBringsTheProcessToTheForegroundAndReportsIt() {
        // Events left by earlier tests in this process are cleared, so only this launch's events
        // are searched.
        NautilusAnalytics.sentEvents.clear()
        AppRun.launch()
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        assertTrue(NautilusAnalytics.sentEvents.any { it is NautilusBasicAnalyticsEvent.MoveAppForeground })
    }

    @Test
    fun returningMemberReachesTheConfiguredTabs() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000015")
        AppRun.launch()
        // the greeting card: its skip button works once the greeting is fetched
        val skip = AppRun.follow(GreetingCardActivity::class.java).findViewById<View>(R.id.skip_button)
        // The loop waits up to 20,000 ms, settling the app on each turn, until the skip button has
        // a listener; if time runs out the click finds no listener and the follow below fails.
        val end = System.currentTimeMillis() + 20000
        while (!skip.hasOnClickListeners() && System.currentTimeMillis() < end) AppRun.settle()
        skip.performClick()
        val main = AppRun.follow(MainActivity::class.java)
        AppRun.settle()
        val menu = main.findViewById<BottomNavigationView>(R.id.home_navigation).menu
        // Titles are read in menu order; subtracting "SPECIAL" drops that tab if present, so the
        // assertion holds inside and outside its period.
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        // the SPECIAL tab shows only inside special.json's period
        assertEquals(listOf("HOME", "CARD", "PUZZLE", "LIBRARY", "NEWS"), titles - "SPECIAL")
        // each tab has its normal and its selected icon
        assertTrue((0 until menu.size()).all { (menu.getItem(it).icon as StateListDrawable).stateCount == 2 })
    }
}
