// Stand-in for the Marketing Cloud SDK's NotificationMessage (com.salesforce.marketingcloud.notifications,
// not served): a received push as the notification callbacks see it.
package com.salesforce.marketingcloud.notifications;

import java.util.Map;

public class NotificationMessage {
    private final String id;
    private final String alert;
    private final String url;
    private final Map<String, String> payload;
    private final Map<String, String> customKeys;

    public NotificationMessage(String id, String alert, String url, Map<String, String> payload,
            Map<String, String> customKeys) {
        this.id = id;
        this.alert = alert;
        this.url = url;
        this.payload = payload;
        this.customKeys = customKeys;
    }

    public String getId() {
        return id;
    }

    public String getAlert() {
        return alert;
    }

    /** The URL the message opens, or null. */
    public String getUrl() {
        return url;
    }

    /** Every data entry of the push. */
    public Map<String, String> getPayload() {
        return payload;
    }

    /** The data entries other than the message id, alert and URL. */
    public Map<String, String> getCustomKeys() {
        return customKeys;
    }
}
