/*
 * Adds startup and badge helpers to MainActivity. One registers the CID as a push target at most
 * once, using a stored flag. The others refresh the library and news tab badges.
 */
package dstore.extentions

import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.RegistrationTarget
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.tools.logging.Plank
import dstore.MarketingCloudSDKWrapper
import dstore.badge.BadgeManager
import dstore.utils.CouponBadgeUtil

/**
 * MainActivity Extension
 *
 */
// CIDをプッシュ配信先として一度だけ登録する
fun MainActivity.registerCid() {
    // A stored true flag skips registration entirely, so a successful registration is never
    // repeated.
    if (NautilusApp.cryptographyUtil.getRawBoolean("KEY_ID_REGISTERED_CID", false)) return
    val deviceId = NautilusNotification.getNotificationDeviceId()
    // A null or blank notification device ID stops registration without setting the flag, so a
    // later call tries again.
    if (deviceId.isNullOrBlank()) {
        // DeviceID nullの場合は処理しない
        return
    }
    // With no CID there is nothing to register, and the flag stays unset.
    val cId = NautilusIdentify.getCId() ?: return

    NautilusNotification.registerPushTarget(RegistrationTarget.CId(cId), object :
        NautilusNotification.RegisterPushTargetResponseListener {
        // Failures are only logged and leave the flag unset, so the next call retries.
        override fun onApiProcessFailure(error: NotificationApiError) {
            Plank.d("registerCid#onApiProcessFailure $error")
        }

        override fun onFailure(exception: Exception) {
            Plank.d("registerCid#onFailure $exception")
        }

        override fun onSuccess(result: Unit) {
            Plank.d("registerCid#onSuccess ")
            // Only this success path sets the flag.
            NautilusApp.cryptographyUtil.putRawBoolean("KEY_ID_REGISTERED_CID", true)
        }
    })
}

fun MainActivity.updateLibraryTabBadge() {
    val badgeManager = BadgeManager()
    // Creates a new BadgeManager on each call and passes the current coupon state.
    badgeManager.showTabBadge(binding.homeNavigation, 6, CouponBadgeUtil.hasCoupon)
}

/**
 * When no count is passed, the default reads the unread count again at each call.
 */
fun MainActivity.updateNewsTabBadge(unreadCount: Int = MarketingCloudSDKWrapper.getUnreadMessageCount()) {
    val badgeManager = BadgeManager()
    // Any count of 1 or more gives true, and zero or a negative count gives false.
    val hasNews = unreadCount > 0
    badgeManager.showTabBadge(binding.homeNavigation, 7, hasNews)
}
