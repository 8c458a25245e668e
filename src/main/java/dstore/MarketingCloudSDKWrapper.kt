/*
 * Wraps the Marketing Cloud SDK singleton for inbox and analytics calls, so callers never touch it
 * directly. Each inbox or analytics call fetches the instance through getMarketingCloudInstance.
 * That helper turns a thrown exception into null, and the call then does nothing or returns a
 * default.
 */
package dstore

import com.seldedex.ma2.tools.logging.Plank
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.analytics.AnalyticsManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager

object MarketingCloudSDKWrapper {

    private val TAG = "MarketingCloudSDKWrapper"

    /**
     * Catches any exception from getInstance, logs it and returns null, so each caller below falls
     * back to its default.
     */
    private fun getMarketingCloudInstance(): MarketingCloudSdk? {
        try {
            return MarketingCloudSdk.getInstance()
        } catch(e: Exception) {
            Plank.e(TAG, "[getMarketingCloudInstance] Exception: $e")
            return null
        }
    }

    @JvmStatic
    fun isReady(): Boolean {
        // Queries the SDK statically, without going through getMarketingCloudInstance.
        return MarketingCloudSdk.isReady()
    }

    @JvmStatic
    fun getUnreadMessageCount(): Int {
        // Yields 0 when the instance or its inbox manager is null.
        return MarketingCloudSDKWrapper.getMarketingCloudInstance()?.inboxMessageManager?.unreadMessageCount ?: 0
    }

    fun getMessage(): List<InboxMessage> {
        // Returns an empty list on the same null path.
        return MarketingCloudSDKWrapper.getMarketingCloudInstance()?.inboxMessageManager?.messages ?: listOf()
    }

    fun setMessageRead(message: InboxMessage) {
        MarketingCloudSDKWrapper.getMarketingCloudInstance()?.inboxMessageManager?.setMessageRead(message)
    }

    fun trackInboxOpenEvent(message: InboxMessage) {
        MarketingCloudSDKWrapper.getMarketingCloudInstance()?.analyticsManager?.trackInboxOpenEvent(message)
    }

    fun registerInboxResponseListener(listener: InboxMessageManager.InboxResponseListener) {
        MarketingCloudSDKWrapper.getMarketingCloudInstance()?.inboxMessageManager?.registerInboxResponseListener(listener)
    }

    fun unregisterInboxResponseListener(listener: InboxMessageManager.InboxResponseListener) {
        MarketingCloudSDKWrapper.getMarketingCloudInstance()?.inboxMessageManager?.unregisterInboxResponseListener(listener)
    }
}
