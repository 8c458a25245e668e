// Stand-in for the Adjust SDK's Adjust (com.adjust.sdk, not served): no attribution service is reached;
// it keeps the config and whether an activity of the app is resumed, and records the events it is given
// to track, for a run or a test to read.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static AdjustConfig sConfig;
    private static boolean sResumed;
    private static final List<AdjustEvent> sTrackedEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig config) {
        sConfig = config;
    }

    public static synchronized void onResume() {
        sResumed = true;
    }

    public static synchronized void onPause() {
        sResumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        sTrackedEvents.add(event);
    }

    public static synchronized boolean isResumed() {
        return sResumed;
    }

    /** The events tracked so far, oldest first. */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(sTrackedEvents);
    }
}
