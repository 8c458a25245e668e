// Stand-in for the Adjust SDK's AdjustEvent (com.adjust.sdk, not served): an event named by its token;
// the app's CustomAdjustEvent subclasses fix one token each.
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
