// Stand-in for the OneID SDK's internal ActivityFlagParser (com.evtetec.id.android, not served):
// only the injected logger field that ActivityFlagParser_MembersInjector sets.
package com.evtetec.id.android.utils;

import com.evtetec.id.android.logging.Logger;

public class ActivityFlagParser {
    Logger logger;
}
