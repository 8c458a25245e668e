// Stand-in for the Adobe Mobile SDK's Assurance extension (com.adobe.marketing.mobile, not served): only the
// class that MobileCore.registerExtensions is given.
package com.adobe.marketing.mobile;

public class Assurance extends Extension {
    public static final Class<? extends Extension> EXTENSION = Assurance.class;
}
