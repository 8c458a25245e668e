// Stand-in for the Adobe Mobile SDK's Identity extension (com.adobe.marketing.mobile, not served): a
// visitor id for this process, handed out as the "adobe_mc" URL parameter that web pages read.
package com.adobe.marketing.mobile;

import android.net.Uri;

import java.util.UUID;

public class Identity extends Extension {
    public static final Class<? extends Extension> EXTENSION = Identity.class;

    /**
     * Made anew for each process, whereas the library's Identity keeps its visitor id across
     * launches.
     */
    private static final String VISITOR_ID = UUID.randomUUID().toString().replace("-", "");

    /** Calls back with "adobe_mc=" and the encoded visitor id and time stamp. */
    public static void getUrlVariables(AdobeCallback<String> callback) {
        String value = "MCMID=" + VISITOR_ID + "|TS=" + (System.currentTimeMillis() / 1000);
        callback.call("adobe_mc=" + Uri.encode(value));
    }
}
