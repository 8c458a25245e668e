/*
 * Checks that RewardActivity, given a frame the server refuses to draw for, shows an error dialog
 * and stores no reward result. Once the dialog is confirmed, it must start MainActivity with
 * destination id 3. The customer id, member id and frame id are written to shared preferences
 * before the activity is built, so they are in place when it is created.
 */
package dstore.view.activity

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.seldedex.ma2.app.MainActivity
import dstore.ma1.SharedPreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.LocalServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun refusedLotteryShowsTheErrorAndGoesToItsTab() {
        LocalServer.start()
        // a member with a new platform id whose frame has no piece: the server refuses the lottery
        RuntimeEnvironment.getApplication().getSharedPreferences("ma2sdk_identify", Context.MODE_PRIVATE)
            .edit().putString("cId", "C9${System.nanoTime()}").commit()
        // The customer id above is written with commit(), which is synchronous, so it is stored
        // before the activity is built.
        SharedPreferencesUtil.setString("DSC_ID", "2900010000046")
        SharedPreferencesUtil.setString("frameId", "1")
        val reward = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        // Idles the looper in 500 ms steps for up to 20 s, so delayed posts also run, until any
        // dialog appears.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(SharedPreferencesUtil.getString(RewardActivity.REWARD_RESULT).isEmpty())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getIntExtra falls back to 0 when the started intent has no destination extra, and that
        // case fails against the expected 3.
        assertEquals(3, shadowOf(reward).nextStartedActivity.getIntExtra(MainActivity.KEY_DEST_ID, 0))
    }
}
