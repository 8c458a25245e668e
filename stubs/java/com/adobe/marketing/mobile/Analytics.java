// Stand-in for the Adobe Mobile SDK's Analytics extension (com.adobe.marketing.mobile, not served): only the
// class that MobileCore.registerExtensions is given.
package com.adobe.marketing.mobile;

public class Analytics extends Extension {
    public static final Class<? extends Extension> EXTENSION = Analytics.class;
}
