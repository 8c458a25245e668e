// Stand-in for the Marketing Cloud SDK's InboxMessage (com.salesforce.marketingcloud.messages.inbox, not
// served): one message of the inbox.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Date;
import java.util.Map;

public class InboxMessage {
    private final String id;
    private final String subject;
    private final Map<String, String> customKeys;
    private final Date sendDateUtc;

    public InboxMessage(String id, String subject, Map<String, String> customKeys, Date sendDateUtc) {
        this.id = id;
        this.subject = subject;
        this.customKeys = customKeys;
        this.sendDateUtc = sendDateUtc;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public Map<String, String> getCustomKeys() {
        return customKeys;
    }

    public Date getSendDateUtc() {
        return sendDateUtc;
    }
}
