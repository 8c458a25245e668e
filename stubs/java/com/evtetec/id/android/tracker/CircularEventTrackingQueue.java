// Stand-in for the OneID SDK's internal CircularEventTrackingQueue (com.evtetec.id.android, not served):
// only the injected logger field that CircularEventTrackingQueue_MembersInjector sets.
package com.evtetec.id.android.tracker;

import com.evtetec.id.android.logging.Logger;

public class CircularEventTrackingQueue {
    Logger logger;
}
