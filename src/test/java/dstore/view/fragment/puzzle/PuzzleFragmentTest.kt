/*
 * Drives the puzzle tab for a paid member whose check-ins, made here, start an empty puzzle on the
 * server. checkIn() posts check-ins straight through the API client before the tab opens, and
 * openPuzzle() then waits for the progress view to go away. The tests follow the new-piece dialog,
 * the piece animation, the completion dialog and the reward screen. They also cover rebuilding the
 * puzzle from stored data when a fetch fails, and a login from the info bar.
 */
package dstore.view.fragment.puzzle

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import com.seldedex.ma2.app.MainActivity
import dstore.ma1.SharedPreferencesUtil
import dstore.repository.ma.CustomMAApiClientImpl
import dstore.repository.ma.request.CheckInApiRequest
import dstore.repository.ma.request.CheckinDeviceType
import dstore.repository.ma.request.MemberType
import dstore.view.activity.RewardActivity
import dstore.view.fragment.MainTabs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.LocalServer
import java.time.Duration

/** The puzzle tab of a returning member whose platform id is new, so the server's puzzle state is this test's own. */
@RunWith(RobolectricTestRunner::class)
class PuzzleFragmentTest {

    @Before
    fun member() {
        // A time-based cId makes the id differ on every test. commit() writes it synchronously,
        // before the app reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ma2sdk_identify", Context.MODE_PRIVATE)
            .edit().putString("cId", "C9${System.nanoTime()}").commit()
        SharedPreferencesUtil.setString("DSC_ID", "2900010000046")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * runBlocking because checkIn suspends. The server must be up first, and each number becomes
     * one beacon check-in for a paid member.
     */
    private fun checkIn(vararg points: Int) = runBlocking {
        LocalServer.start()
        points.forEach { CustomMAApiClientImpl().checkIn(CheckInApiRequest("zalrotix_v2_$it", CheckinDeviceType.BEACON, MemberType.PAID)) }
    }

    private fun openPuzzle(): Pair<MainActivity, PuzzleFragment> {
        val (main, fragment) = MainTabs.open("puzzle")
        fragment as PuzzleFragment
        // A gone progress view marks the puzzle data as loaded.
        assertTrue(MainTabs.waitFor { fragment.binding.progress.visibility == View.GONE })
        return main to fragment
    }

    private fun piece(fragment: PuzzleFragment, n: Int) =
        fragment.binding.root.findViewById<View>(fragment.getLayoutId(fragment.requireContext(), "puzzle_5_$n"))

    private fun clickOk(): AlertDialog {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles so work posted by the click runs before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun completedPuzzleReachesTheReward() {
        checkIn(101, 102, 103)
        val (main, fragment) = openPuzzle()
        assertEquals(View.VISIBLE, fragment.binding.puzzleLayout.visibility)
        // The member's points show in the info bar.
        assertEquals("1200", fragment.binding.membersInfoBar.textPoint.text.toString())
        assertEquals(View.VISIBLE, piece(fragment, 4).visibility)
        assertEquals(View.VISIBLE, fragment.binding.checkInButton.visibility)
        // The first dialog announces the new pieces, and confirming it starts their animation.
        assertTrue(shadowOf(clickOk()).message.contains("5ピース"))
        // the new pieces fade out, the completed image shows, then the refetch asks for the reward
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, piece(fragment, 4).visibility)
        // The completion dialog is matched by its full message.
        assertTrue(MainTabs.waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == main.getString(R.string.message_complete_puzzle) })
        clickOk()
        val rewardIntent = shadowOf(main).nextStartedActivity
        assertEquals(RewardActivity::class.java.name, rewardIntent.component!!.className)

        val reward = Robolectric.buildActivity(RewardActivity::class.java, rewardIntent).setup().get()
        // The reward result is stored once the reward response arrives, and any of the three
        // listed values is accepted.
        assertTrue(MainTabs.waitFor { SharedPreferencesUtil.getString(RewardActivity.REWARD_RESULT).isNotEmpty() })
        assertTrue(SharedPreferencesUtil.getString(RewardActivity.REWARD_RESULT) in listOf("5%", "10%", "送料無料"))
        assertEquals("2", SharedPreferencesUtil.getString("frameId"))
        // Firing the video's completion listener by hand is what shows the result layout.
        shadowOf(reward.mBinding.rewardVideo).onCompletionListener.onCompletion(null)
        assertEquals(View.VISIBLE, reward.mBinding.rewardResultLayout.visibility)
        reward.mBinding.finishButton.performClick()
        // The finish button starts MainActivity with the destination id extra set to 4.
        assertEquals(4, shadowOf(reward).nextStartedActivity.getIntExtra(MainActivity.KEY_DEST_ID, 0))
    }

    @Test
    fun offlineRebuildsTheStoredPuzzle() {
        checkIn(101)
        val (_, fragment) = openPuzzle()
        clickOk()
        // Calls the error path directly in place of a failed fetch, so the stored puzzle is
        // rebuilt.
        fragment.onErrorPuzzleDataFetched()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.binding.puzzleLayout.visibility)
        // the frame's order is 3, 1, 5, 2, 4: the two held pieces are hidden, the others still cover the frame
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE), (1..5).map { piece(fragment, it).visibility })
    }

    /** A member not linked to OneID logs in from the info bar's login pop: the SWID is registered and the pop's button goes. */
    @Test
    fun unlinkedMemberLogsInFromTheInfoBar() {
        // Replaces the member set in @Before, before the tab opens.
        SharedPreferencesUtil.setString("DSC_ID", "2900010000039")
        val (_, fragment) = openPuzzle()
        val info = fragment.binding.membersInfoBar.imageLoginInfo
        assertTrue(MainTabs.waitFor { info.isShown })
        // Tapping the info icon shows the pop holding the login button.
        AppRun.tap(info)
        AppRun.tap(fragment.binding.membersInfoBar.btnLogin)
        assertTrue(MainTabs.waitFor { !info.isShown })
        assertTrue(SharedPreferencesUtil.getString("SW_ID").isNotEmpty())
    }
}
