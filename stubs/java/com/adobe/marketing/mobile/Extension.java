// Stand-in for the Adobe Mobile SDK's Extension (com.adobe.marketing.mobile, not served): the base of the
// extension classes that MobileCore.registerExtensions takes.
package com.adobe.marketing.mobile;

public abstract class Extension {
}
