// Stand-in for the Marketing Cloud SDK's SFMCSdk (com.salesforce.marketingcloud.sfmcsdk, not served).
// configure succeeds (status 1) when the push module config has an application id and an access token,
// and fails (status -1) otherwise; requests made before a success wait for it. The identity records the
// profile attributes it is given.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;
import android.text.TextUtils;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFMCSdk {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = -1;

    public interface ConfigurationListener {
        void onResult(Status status);
    }

    public interface SdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    public interface PushModuleReadyListener {
        void ready(MarketingCloudSdk module);
    }

    public static final class Status {
        private final int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public static final class Identity {
        private final Map<String, String> profileAttributes = new HashMap<>();

        /**
         * Profile attributes stay in this in-memory map and go nowhere in this stub, unlike the
         * SDK, whose identity passes them on to its modules to send to Marketing Cloud.
         */
        public synchronized void setProfileAttribute(String key, String value) {
            profileAttributes.put(key, value);
        }

        public synchronized Map<String, String> getProfileAttributes() {
            return new HashMap<>(profileAttributes);
        }
    }

    private static SFMCSdk sInstance;
    private static final List<SdkReadyListener> sPendingRequests = new ArrayList<>();

    private final Identity identity = new Identity();
    private final MarketingCloudSdk pushModule;

    private SFMCSdk(MarketingCloudSdk pushModule) {
        this.pushModule = pushModule;
    }

    public static void configure(Context context, SFMCSdkModuleConfig config, ConfigurationListener listener) {
        MarketingCloudConfig push = config.pushModuleConfig;
        if (push == null || TextUtils.isEmpty(push.applicationId) || TextUtils.isEmpty(push.accessToken)) {
            listener.onResult(new Status(STATUS_FAILURE));
            return;
        }
        SFMCSdk sdk;
        List<SdkReadyListener> pending;
        synchronized (SFMCSdk.class) {
            if (sInstance == null) {
                sInstance = new SFMCSdk(MarketingCloudSdk.init(push));
            }
            sdk = sInstance;
            pending = new ArrayList<>(sPendingRequests);
            sPendingRequests.clear();
        }
        listener.onResult(new Status(STATUS_SUCCESS));
        for (SdkReadyListener request : pending) {
            request.ready(sdk);
        }
    }

    /** Hands the SDK to listener now, or once configure has succeeded. */
    public static void requestSdk(SdkReadyListener listener) {
        SFMCSdk sdk;
        synchronized (SFMCSdk.class) {
            sdk = sInstance;
            if (sdk == null) {
                sPendingRequests.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public Identity getIdentity() {
        return identity;
    }

    /** Hands the push module to listener. */
    public void mp(PushModuleReadyListener listener) {
        listener.ready(pushModule);
    }
}
