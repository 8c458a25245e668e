// Stand-in for the OneID SDK's internal SiteConfigProviderResponse (com.evtetec.id.android, not served):
// what SiteConfigProviderRequest delivers: the response headers, the body (null on a 304) and whether it
// was a 200.
package com.evtetec.id.android.siteconfigandl10nprovider;

import java.util.Map;

class SiteConfigProviderResponse {
    final Map<String, String> headers;
    final String rawResponse;
    final boolean isTwoHundredResponse;

    SiteConfigProviderResponse(Map<String, String> headers, String rawResponse, boolean isTwoHundredResponse) {
        this.headers = headers;
        this.rawResponse = rawResponse;
        this.isTwoHundredResponse = isTwoHundredResponse;
    }
}
