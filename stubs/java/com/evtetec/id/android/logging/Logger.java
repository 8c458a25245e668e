// Stand-in for the OneID SDK's internal Logger (com.evtetec.id.android, not served): the type that the
// SDK's members injectors hand to CircularEventTrackingQueue and ActivityFlagParser.
package com.evtetec.id.android.logging;

public class Logger {
}
