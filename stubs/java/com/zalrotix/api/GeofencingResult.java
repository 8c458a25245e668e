// Stand-in for the geofencing SDK's GeofencingResult (com.zalrotix.api, not served): the event that the
// SDK sends through the PendingIntent given to startGeofencing, read back with extractResult.
package com.zalrotix.api;

import android.content.Intent;

import com.zalrotix.api.event.EventInfo;

import java.io.Serializable;
import java.util.List;

public class GeofencingResult implements Serializable {
    private static final String EXTRA_RESULT = "com.zalrotix.api.GeofencingResult";

    public enum EventType {
        ENTER(1);

        private final int id;

        EventType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    private final EventType eventType;
    private final List<EventInfo> eventInfoList;

    public GeofencingResult(EventType eventType, List<EventInfo> eventInfoList) {
        this.eventType = eventType;
        this.eventInfoList = eventInfoList;
    }

    public EventType getEventType() {
        return eventType;
    }

    public List<EventInfo> getEventInfoList() {
        return eventInfoList;
    }

    /** Puts this result into the intent that is sent to the app. */
    public void putInto(Intent intent) {
        intent.putExtra(EXTRA_RESULT, this);
    }

    /** The result carried by an intent from the SDK, or null when the intent carries none. */
    @SuppressWarnings("deprecation")
    public static GeofencingResult extractResult(Intent intent) {
        Object result = intent.getSerializableExtra(EXTRA_RESULT);
        return result instanceof GeofencingResult ? (GeofencingResult) result : null;
    }
}
