/*
 * Runs the puzzle flow against the local stub server under a single customer id. The steps are:
 * register the member piece, look up the frame id, check in at three beacons, read the frame, then
 * draw the frame's lottery reward. Every call shares that id. The steps must run in this order
 * because each one depends on server state left by the earlier calls.
 */
package dstore.repository.ma

import dstore.repository.ma.request.CheckInApiRequest
import dstore.repository.ma.request.CheckinDeviceType
import dstore.repository.ma.request.ExecuteLotteryRewardApiRequest
import dstore.repository.ma.request.GetFrameApiRequest
import dstore.repository.ma.request.GetFrameIdApiRequest
import dstore.repository.ma.request.MemberType
import dstore.repository.ma.request.SetMemberPieceApiRequest
import dstore.repository.ma.response.CheckinStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer

/** The puzzle job through CustomMAApiClientImpl: member piece, check-ins filling a frame, then its lottery reward. */
@RunWith(RobolectricTestRunner::class)
class PuzzleCheckInTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun checkInsFillTheFrameAndDrawItsReward() = runBlocking {
        LocalServer.start()
        val api = CustomMAApiClientImpl()
        // a customer id of this run only, so the server's state from other tests doesn't count
        val cid = "C" + System.nanoTime()
        // The first registration succeeds. A second one for the same cid is expected to return
        // error code 600 instead of success.
        val first = api.setMemberPiece(SetMemberPieceApiRequest(cid = cid))
        assertTrue(first.isSuccess())
        assertEquals(600, api.setMemberPiece(SetMemberPieceApiRequest(cid = cid)).errorCode)

        val frameId = api.getFrameId(GetFrameIdApiRequest(cid = cid)).frameId!!
        val checkIn = api.checkIn(CheckInApiRequest("zalrotix_v2_101", CheckinDeviceType.BEACON, MemberType.PAID, cid = cid))
        assertTrue(checkIn.isCheckInSuccess)
        // A first check-in at a beacon adds two pieces and 10 points. Repeating it at the same
        // beacon is expected to report ALREADY_CHECKED_IN and add no pieces.
        assertEquals(2, checkIn.checkInResult!!.addPieceCount)
        assertEquals(10, checkIn.checkInResult!!.addPoint)
        val again = api.checkIn(CheckInApiRequest("zalrotix_v2_101", CheckinDeviceType.BEACON, MemberType.PAID, cid = cid))
        assertEquals("ALREADY_CHECKED_IN", again.checkInResult!!.actionResult)
        assertEquals(0, again.checkInResult!!.addPieceCount)
        // Two more distinct beacons. Their results are not checked; the only requirement is that,
        // together with the first, they complete the frame.
        api.checkIn(CheckInApiRequest("zalrotix_v2_102", CheckinDeviceType.BEACON, MemberType.PAID, cid = cid))
        api.checkIn(CheckInApiRequest("zalrotix_v2_103", CheckinDeviceType.BEACON, MemberType.PAID, cid = cid))

        val frame = api.getFrame(GetFrameApiRequest(frameId, cid = cid)).frame
        // A full frame holds exactly framePieceNum pieces.
        assertEquals(frame.framePieceNum, frame.pieces)
        assertEquals(CheckinStatus.CHECKED_IN, frame.checkinStatus)

        val reward = api.executeLotteryReward(ExecuteLotteryRewardApiRequest(frameId, MemberType.PAID, cid = cid)).reward
        assertTrue(reward.content in listOf("5%", "10%", "送料無料"))
        // The reward's frame id is compared as a string with a fresh getFrameId call made after
        // the draw, not with the frameId read earlier.
        assertEquals(api.getFrameId(GetFrameIdApiRequest(cid = cid)).frameId.toString(), reward.shopAccountFrameId)
    }
}
