/*
 * Runs the onboarding flows through AppRun, which launches the app and follows the activities it
 * starts. The flows are: a new member registering, a change of device with a linked guest and with
 * an unlinked one, and the first boot's greeting card timer and back handling. Each test seeds
 * shared preferences before launching, because the path taken depends on the customer id, guest id
 * and member id stored there. AppSettings is prepared with this test's application before every
 * test, and Koin is stopped after it.
 */
package dstore.view.custom.onbording

import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import com.seldedex.ma2.app.MainActivity
import dstore.ma1.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.seldedex.ma2.apputil.AppSettings
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /** The SDK's settings keep the context of the first start in this JVM: give them this test's app. */
    @Before
    fun settings() {
        AppSettings.prepare(RuntimeEnvironment.getApplication())
    }

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        stopKoin()
    }

    /** Job 1: launcher → hand-off → terms (both switches) → agree → registration chain → greeting → skip → main; the next start skips onboarding. */
    @Test
    fun newMemberRegistersAndReachesMain() {
        // a new install: the platform has issued it a customer id of its own
        RuntimeEnvironment.getApplication().getSharedPreferences("ma2sdk_identify", 0).edit()
            .putString("cId", "C" + System.nanoTime()).commit()
        // The nanoTime-based customer id seeded above is unique to this run, so the server treats
        // the member as not yet registered.
        AppRun.launch()
        val handoff = AppRun.follow(HandoffAppMembersActivity::class.java)
        handoff.findViewById<android.view.View>(R.id.new_user_button).performClick()
        val terms = AppRun.follow(TermsActivity::class.java)
        val agree = terms.findViewById<android.view.View>(R.id.agree_button)
        // The agree button stays disabled with only one switch on and is enabled only once both
        // are on.
        terms.findViewById<android.widget.CompoundButton>(R.id.terms_switch).isChecked = true
        assertFalse(agree.isEnabled)
        terms.findViewById<android.widget.CompoundButton>(R.id.privacy_policy_switch).isChecked = true
        assertTrue(agree.isEnabled)
        // Agreeing runs the registration chain, and the non-empty DSC_ID checked at the greeting
        // card shows that a member id was stored.
        AppRun.tap(agree)
        val greeting = AppRun.follow(GreetingCardActivity::class.java)
        assertTrue(SharedPreferencesUtil.getString("DSC_ID").isNotEmpty())
        // Skipping the greeting card must lead to MainActivity.
        AppRun.clickWhenReady(greeting.findViewById(R.id.skip_button))
        AppRun.started(MainActivity::class.java)

        // A second launch in the same test must go straight to the greeting card, which shows
        // onboarding is not repeated.
        AppRun.launch()
        AppRun.started(GreetingCardActivity::class.java)
    }

    /** Job 2: launcher → hand-off → change of device → identity flow and registration → member piece → greeting. */
    @Test
    fun changeOfDeviceReachesGreeting() {
        // the OneID guest who signs in is a member already linked on the server (seed members.json)
        RuntimeEnvironment.getApplication().getSharedPreferences("oneid_guest", 0).edit()
            .putString("swid", "{8a3c2f10-5b6e-4d7a-9c1e-2f4b6d8e0a11}").commit()
        AppRun.launch()
        AppRun.follow(HandoffAppMembersActivity::class.java).findViewById<android.view.View>(R.id.hand_off_card_button).performClick()
        AppRun.tap(AppRun.follow(ChangeDeviceActivity::class.java).findViewById(R.id.change_device_button))
        AppRun.started(GreetingCardActivity::class.java)
        // The stored member id must be the one linked to the seeded guest.
        assertEquals("2900010000046", SharedPreferencesUtil.getString("DSC_ID"))
    }

    /** A change of device whose OneID guest is linked to no member shows the server's reason and lets the user try again. */
    @Test
    fun changeOfDeviceWithAnUnlinkedGuestShowsWhyAndAllowsRetry() {
        // No guest id is seeded in this test, so the guest used is linked to no member.
        AppRun.launch()
        AppRun.follow(HandoffAppMembersActivity::class.java).findViewById<android.view.View>(R.id.hand_off_card_button).performClick()
        val screen = AppRun.follow(ChangeDeviceActivity::class.java)
        val button = screen.findViewById<android.view.View>(R.id.change_device_button)
        AppRun.tap(button)
        val end = System.currentTimeMillis() + 30000
        // The button is disabled while the request runs. Settling until it is enabled again, for
        // up to 30 s, waits for the failure to finish.
        while (!button.isEnabled && System.currentTimeMillis() < end) AppRun.settle()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog must show the app's own message for an unlinked guest, the button must be
        // usable again, and no member id may be stored.
        assertEquals(screen.getString(R.string.first_launch_change_device_swid_not_linking_error),
            dialog.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        assertTrue(button.isEnabled)
        assertTrue(SharedPreferencesUtil.getString("DSC_ID").isEmpty())
    }

    /** A registered member's first start, up to the greeting card with its image loaded. */
    private fun firstBootGreetingShown(): GreetingCardActivity {
        AppRun.registered()
        AppRun.launch()
        val greeting = AppRun.follow(GreetingCardActivity::class.java)
        val image = greeting.findViewById<android.widget.ImageView>(R.id.greeting_image)
        val end = System.currentTimeMillis() + 30000
        // Waits up to 30 s for the greeting image, since the six-second timer counts from when the
        // image is shown.
        while (image.drawable == null && System.currentTimeMillis() < end) AppRun.settle()
        return greeting
    }

    /** The greeting card of a first boot leaves by itself 6 s after its image is shown, and marks the first boot done. */
    @Test
    fun greetingCardMovesOnAfterSixSeconds() {
        firstBootGreetingShown()
        // After 5 s of looper time nothing may have started yet. One more second crosses the 6 s
        // mark, and MainActivity must then start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppRun.started(MainActivity::class.java)
        // set on the timer's thread right after the start
        val marked = System.currentTimeMillis() + 5000
        // The first-boot flag is written on the timer's thread, so it is polled for up to 5 s
        // rather than read once.
        while (!SharedPreferencesUtil.getBoolean("isFirstBootCompleted") && System.currentTimeMillis() < marked) AppRun.settle()
        assertTrue(SharedPreferencesUtil.getBoolean("isFirstBootCompleted"))
    }

    /** Back on the first boot's greeting card leaves it: its timer does not open the main screen afterwards. */
    @Test
    fun greetingCardLeftWithBackStaysLeft() {
        val greeting = firstBootGreetingShown()
        // Back must finish the activity. The 7 s idle that follows passes the 6 s mark to confirm
        // the timer starts nothing afterwards.
        greeting.onBackPressedDispatcher.onBackPressed()
        assertTrue(greeting.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        // the timer runs on a thread of its own
        repeat(20) { AppRun.settle() }
        // settle() is repeated above so the timer thread has time to run before the check that no
        // activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}
