package com.evtetec.id.android.siteconfigandl10nprovider;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class SiteConfigProviderRequest extends Request<SiteConfigProviderResponse>
{
    private static final String TAG = SiteConfigProviderRequest.class.getSimpleName();

    private static final String DATE_KEY = "Date";
    private static final String ETAG_KEY = "ETag";
    private static final String IF_MODIFIED_SINCE_HEADER_KEY = "If-Modified-Since";
    private static final String IF_NONE_MATCH_HEADER_KEY = "If-None-Match";
    private static final int DEFAULT_TIMEOUT_MS = 4000;
    private static final int DEFAULT_MAX_RETRIES = 1;
    private Response.Listener<SiteConfigProviderResponse> listener;
    /**
     * Case-insensitive keys, so a stored "etag" or "date" header still matches ETAG_KEY and
     * DATE_KEY.
     */
    private Map<String, String> existingHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    SiteConfigProviderRequest(int method, String url, Response.Listener<SiteConfigProviderResponse> listener, Response.ErrorListener errorListener, Map <String, String> requestHeaders) {
        super(method, url, errorListener);
        // 4000 ms timeout with one retry; the 1.0 backoff multiplier keeps the retry at the same
        // timeout.
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1.0f));
        // Copies the caller's headers; a null map throws NullPointerException here.
        existingHeaders.putAll(requestHeaders);
        this.listener = listener;
    }

    @Override
    protected Response<SiteConfigProviderResponse> parseNetworkResponse(NetworkResponse response) {
        // If the Server returned a 304 then the response body will be empty.
        String rawResponse = null;
        if (!response.notModified) {
            try {
                // Uses the charset from the Content-Type header, or UTF-8 when none is given.
                String rawResponseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                rawResponse = rawResponseString;
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset rather than dropping the body.
                String encodingFixedString = new String(response.data);
                Log.wtf(TAG, "Parsing the network response failed due to unsupported encoding.", e);
                rawResponse = encodingFixedString;
            } catch (NullPointerException e) {
                // rawResponse stays null, so the response is still delivered, just without a body.
                Log.wtf(TAG, "Parsing the network response failed due to a null pointer.", e);
            }
        }
        boolean isTwoHundreResponse = !response.notModified;  // To distinguish 200 vs 304 responses.
        SiteConfigProviderResponse finalResport = new SiteConfigProviderResponse(response.headers, rawResponse, isTwoHundreResponse);
        // A null cache entry means Volley does not cache this response.
        return Response.success(finalResport, null);
    }

    @Override
    protected void deliverResponse(SiteConfigProviderResponse response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Only conditional headers are sent: a stored ETag becomes If-None-Match and a stored Date
        // becomes If-Modified-Since, letting the server reply 304.
        Map <String, String> headers = new HashMap<>();
        // Inject Etag if it exists
        if(existingHeaders.get(ETAG_KEY) != null){
            headers.put(IF_NONE_MATCH_HEADER_KEY, existingHeaders.get(ETAG_KEY));
        }
        if(existingHeaders.get(DATE_KEY) != null) {
            headers.put(IF_MODIFIED_SINCE_HEADER_KEY, existingHeaders.get(DATE_KEY));
        }
        return headers;
    }
}
