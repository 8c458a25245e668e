/*
 * Checks when InAppReviewManager decides to ask for a review, by counting the checks it logs as
 * skipped under its tag. Before each phase the last review date in PreferencesManager is set
 * relative to the current time. Each phase then records the skip count after the coupon close or
 * the coupon reward it triggers.
 */
package dstore.inappreview

import android.app.Activity
import com.seldedex.ma2.R
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.tools.logging.LogLevel
import dstore.entity.FsiCoupon
import dstore.ma1.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InAppReviewManagerTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Review checks that stopped at the 122-day rule. */
    private fun skipped() = ShadowLog.getLogsForTag("InAppReviewManager").count { it.msg.endsWith("not show review dialog") }

    /**
     * Days are turned into milliseconds before now, so 122 days is 122 × 86,400,000 =
     * 10,540,800,000 ms, and the arithmetic stays in Long.
     */
    private fun lastReviewDaysAgo(days: Long) =
        PreferencesManager.setLastReviewDateMills(System.currentTimeMillis() - days * 24 * 60 * 60 * 1000)

    @Test
    fun askedOnTheSecondCloseOfACouponOrAfterACouponRewardAndOncePer122Days() {
        // the app logs nothing in its release setting; the skipped checks are read from the log
        NautilusApp.setLogLevel(LogLevel.Debug)
        val manager = InAppReviewManager(Robolectric.buildActivity(Activity::class.java).setup().get())
        val coupon = FsiCoupon(R.drawable.reward_coupon_5, "", "2027123105004", "200001010000", "", "", "", "", "", "")
        lastReviewDaysAgo(122)
        // The coupon dialog is closed three times, with a wait on each returned job; the skip
        // count is recorded after each close, and the expected 0, 1, 1 means only the second close
        // stopped at the 122-day rule.
        val closes = (1..3).map { runBlocking { manager.onClosedCouponDialog(coupon).join() }; skipped() }
        assertEquals(listOf(0, 1, 1), closes)

        // A coupon reward is followed by two checks, and exactly one more skip is logged, for 2 in
        // all.
        InAppReviewManager.onGetCoupon()
        manager.ifGetCouponShowAppReviewDialog()
        manager.ifGetCouponShowAppReviewDialog()
        assertEquals(2, skipped())

        // With the last review 123 days ago and a new reward, the count stays at 2, so this check
        // passes the rule.
        lastReviewDaysAgo(123)
        InAppReviewManager.onGetCoupon()
        manager.ifGetCouponShowAppReviewDialog()
        assertEquals(2, skipped())
    }
}
