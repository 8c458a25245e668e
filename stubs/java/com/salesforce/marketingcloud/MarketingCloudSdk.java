// Stand-in for the Marketing Cloud SDK's MarketingCloudSdk (com.salesforce.marketingcloud, not served):
// the push module that SFMCSdk.configure sets up, with its inbox, analytics and push managers.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class MarketingCloudSdk {
    private static MarketingCloudSdk sInstance;

    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final AnalyticsManager analyticsManager;
    private final PushMessageManager pushMessageManager;

    private MarketingCloudSdk(MarketingCloudConfig config) {
        analyticsManager = new AnalyticsManager(config.analyticsEnabled);
        pushMessageManager = new PushMessageManager(config, inboxMessageManager);
    }

    /** Sets the module up with config, once per process; called by SFMCSdk.configure. */
    public static synchronized MarketingCloudSdk init(MarketingCloudConfig config) {
        if (sInstance == null) {
            sInstance = new MarketingCloudSdk(config);
        }
        return sInstance;
    }

    public static synchronized boolean isReady() {
        return sInstance != null;
    }

    /** The module; throws IllegalStateException before SFMCSdk.configure succeeded. */
    public static synchronized MarketingCloudSdk getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("MarketingCloudSdk is not configured");
        }
        return sInstance;
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }
}
