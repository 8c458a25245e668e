package dstore.repository.ma

import android.app.Application
import android.os.Looper
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusGlobalEventListener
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The puzzle job through CustomMAApiClientImpl: member piece, check-ins filling a frame, then its lottery reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PuzzleCheckInTest {

    @Test
    fun checkInsFillTheFrameAndDrawItsReward() = runBlocking {
        LocalServer.start()
        NautilusApp.initialize(RuntimeEnvironment.getApplication(), NautilusAppConfig.Builder().build(), object : NautilusGlobalEventListener {
            override fun onNautilusInitialized() {}
            override fun onNautilusInitializeFailed(throwable: Throwable) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val api = CustomMAApiClientImpl()
        val first = api.setMemberPiece(SetMemberPieceApiRequest())
        assertTrue(first.isSuccess())
        assertEquals(600, api.setMemberPiece(SetMemberPieceApiRequest()).errorCode)

        val frameId = api.getFrameId(GetFrameIdApiRequest()).frameId!!
        val checkIn = api.checkIn(CheckInApiRequest("zalrotix_v2_101", CheckinDeviceType.BEACON, MemberType.PAID))
        assertTrue(checkIn.isCheckInSuccess)
        assertEquals(2, checkIn.checkInResult!!.addPieceCount)
        assertEquals(10, checkIn.checkInResult!!.addPoint)
        val again = api.checkIn(CheckInApiRequest("zalrotix_v2_101", CheckinDeviceType.BEACON, MemberType.PAID))
        assertEquals("ALREADY_CHECKED_IN", again.checkInResult!!.actionResult)
        assertEquals(0, again.checkInResult!!.addPieceCount)
        api.checkIn(CheckInApiRequest("zalrotix_v2_102", CheckinDeviceType.BEACON, MemberType.PAID))

        val frame = api.getFrame(GetFrameApiRequest(frameId)).frame
        assertEquals(frame.framePieceNum, frame.pieces)
        assertEquals(CheckinStatus.CHECKED_IN, frame.checkinStatus)

        val reward = api.executeLotteryReward(ExecuteLotteryRewardApiRequest(frameId, MemberType.PAID)).reward
        assertTrue(reward.content in listOf("5%", "10%", "送料無料"))
        assertEquals(api.getFrameId(GetFrameIdApiRequest()).frameId.toString(), reward.shopAccountFrameId)
    }
}
