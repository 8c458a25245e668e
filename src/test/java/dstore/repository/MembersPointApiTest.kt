package dstore.repository

import android.os.Looper
import com.seldedex.ma2.R
import dstore.entity.DStoreMembersInfo
import dstore.hiltmodule.DStoreMembersInfoRepositoryModule
import dstore.ma1.SharedPreferencesUtil
import dstore.member.DisneyMemberRank
import dstore.repository.entity.MemberSettingCharacter
import dstore.utils.CouponBadgeUtil
import dstore.utils.FsiCouponUtils
import dstore.utils.MemberRankUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/** The member API (ReferencePoint.aspx) through DStoreMembersInfoRepository as its Hilt module builds it. */
@RunWith(RobolectricTestRunner::class)
class MembersPointApiTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        stopKoin()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private class Outcome : DStoreMembersInfoRepository.DStoreMembersInfoListener {
        var info: DStoreMembersInfo? = null
        var error: String? = null
        override fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?) {}
        override fun onErrorFetchMembersData(errorMessage: String?) {
            error = errorMessage
        }

        override fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?) {
            info = dStoreMembersInfo
        }

        override fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?) {}
    }

    private fun callPointApi(dscId: String, repository: DStoreMembersInfoRepository = DStoreMembersInfoRepositoryModule.provide(app)): Outcome {
        LocalServer.start()
        SharedPreferencesUtil.setString("DSC_ID", dscId)
        val outcome = Outcome()
        repository.setDStoreMembersInfoListener(outcome)
        repository.callPointApi(app)
        val deadline = System.currentTimeMillis() + 20_000
        while (outcome.info == null && outcome.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outcome
    }

    @Test
    fun knownMemberPointsRankAndCoupon() {
        val info = callPointApi("2900010000046").info!!
        assertEquals(listOf("True", "1200", "300", "2", "2900010000046"), listOf(info.status, info.point, info.proximatePoint, info.rank, info.appCustomerId))
        assertEquals(listOf("WINTER10", "YEN500"), FsiCouponUtils.getFsiCouponList(info).map { it.title })
        assertTrue(info.isMyDisneyLinking)
        assertTrue(CouponBadgeUtil.hasCoupon)
        assertEquals(DisneyMemberRank.PAID_WITH_ONE_ID, MemberRankUtils.getMemberRankFromCache())
    }

    /** A free member without coupon, store or dates: the empty columns before the id keep their defaults. */
    @Test
    fun memberWithEmptyColumns() {
        val info = callPointApi("2900010000053").info!!
        assertEquals(listOf("1", "", "0000", "2900010000053"), listOf(info.rank, info.couponEventId, info.store, info.appCustomerId))
        assertFalse(info.isMyDisneyLinking)
        assertFalse(CouponBadgeUtil.hasCoupon)
    }

    @Test
    fun refusalsReachTheListener() {
        val badKey = DStoreMembersInfoRepository(null, app.getString(R.string.api_header), app.getString(R.string.access_key), "not-the-secret-key")
        val refused = callPointApi("2900010000046", badKey)
        assertEquals("invalid signature", refused.error)
        assertNull(refused.info)
        assertEquals("member not found", callPointApi("9999999").error)
        // a refused sign-up: every column after the message is empty
        assertEquals("invalid signature", callPointApi("", badKey).error)
    }
}
