// Stand-in for the Marketing Cloud SDK's AnalyticsManager (com.salesforce.marketingcloud.analytics, not
// served): no analytics service is reached; it records the inbox-open events it is given (when analytics
// is enabled in the config), for a run or a test to read.
package com.salesforce.marketingcloud.analytics;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {
    private final boolean enabled;
    private final List<String> openedMessageIds = new ArrayList<>();

    public AnalyticsManager(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void trackInboxOpenEvent(InboxMessage message) {
        if (enabled) {
            openedMessageIds.add(message.getId());
        }
    }

    /** The ids of the opened inbox messages, in the order they were tracked. */
    public synchronized List<String> getOpenedMessageIds() {
        return new ArrayList<>(openedMessageIds);
    }
}
