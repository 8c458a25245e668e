// Stand-in for the Adobe Mobile SDK's MobileCore (com.adobe.marketing.mobile, not served). No analytics
// service is reached: it keeps the application, the registered extensions and the app id, and records
// every tracked state and action (name and context data) and the lifecycle, for a run or a test to read.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Application sApplication;
    private static final List<Class<? extends Extension>> sExtensions = new ArrayList<>();
    private static String sAppId;
    private static boolean sLifecycleRunning;
    private static final List<TrackedEvent> sTrackedEvents = new ArrayList<>();

    private MobileCore() {
    }

    /** One recorded trackState (isAction false) or trackAction call. */
    public static final class TrackedEvent {
        public final boolean isAction;
        public final String name;
        public final Map<String, String> contextData;

        TrackedEvent(boolean isAction, String name, Map<String, String> contextData) {
            this.isAction = isAction;
            this.name = name;
            this.contextData = contextData == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(contextData));
        }
    }

    public static synchronized void setApplication(Application application) {
        sApplication = application;
    }

    /** Registers the extensions (each once), then calls back. */
    public static void registerExtensions(List<Class<? extends Extension>> extensions, AdobeCallback<Object> callback) {
        synchronized (MobileCore.class) {
            for (Class<? extends Extension> extension : extensions) {
                if (!sExtensions.contains(extension)) {
                    sExtensions.add(extension);
                }
            }
        }
        if (callback != null) {
            callback.call(null);
        }
    }

    public static synchronized void configureWithAppID(String appId) {
        sAppId = appId;
    }

    public static synchronized void trackState(String state, Map<String, String> contextData) {
        sTrackedEvents.add(new TrackedEvent(false, state, contextData));
    }

    public static synchronized void trackAction(String action, Map<String, String> contextData) {
        sTrackedEvents.add(new TrackedEvent(true, action, contextData));
    }

    /**
     * The additionalContextData argument is ignored here and only the running flag changes; the
     * real lifecycleStart adds that data to the lifecycle data it collects.
     */
    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        sLifecycleRunning = true;
    }

    public static synchronized void lifecyclePause() {
        sLifecycleRunning = false;
    }

    /** What was tracked so far, oldest first. */
    public static synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(sTrackedEvents);
    }
}
