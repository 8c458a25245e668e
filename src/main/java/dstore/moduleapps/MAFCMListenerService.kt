/*
 * Receives Firebase messages and token updates and passes them to the Nautilus notification
 * handler or the Marketing Cloud helper.
 */
package dstore.moduleapps

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.seldedex.ma2.notification.NautilusMessagingWorkerManager
import com.seldedex.ma2.notification.NautilusNotificationHandler
import com.seldedex.ma2.tools.logging.Plank
import dstore.sfmc.SFMCHelper

/**
 * MAのService
 *
 */
class MAFCMListenerService : FirebaseMessagingService() {

    /**
     * FCMメッセージを受け取った時のコールバック.
     *
     * @param remoteMessage
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Plank.d("MAFCMListenerService onMessageReceived: ${remoteMessage.notification?.body}")

        if (NautilusNotificationHandler.isNautilusPushNotification(remoteMessage)) {
            NautilusNotificationHandler.handleNautilusMessage(applicationContext, remoteMessage)
            // Returning here means a Nautilus push is never also sent to the Marketing Cloud
            // handler; messages that match neither check are dropped.
            return
        }

        if (SFMCHelper.isMarketingCloudPush(remoteMessage)) {
            SFMCHelper.handleMessage(remoteMessage)
        }
    }

    /**
     * プッシュトークンが更新された時のコールバック.
     * 更新されたプッシュトークンを登録する.
     *
     * @param token
     */
    override fun onNewToken(token: String) {
        // A new token goes to both services: Nautilus gets a queued registration worker, which
        // receives only the context, and Marketing Cloud gets the token directly.
        NautilusMessagingWorkerManager.enqueueRegistrationWorker(this)

        SFMCHelper.setPushToken(token)
    }
}
