// Stand-in for the geofencing SDK's GeofencingSdkSettings (com.zalrotix.api, not served): the settings
// GeofencingSdk.initialize takes.
package com.zalrotix.api;

public class GeofencingSdkSettings {
    private final String apiKey;
    private final int maxLogCount;

    private GeofencingSdkSettings(Builder builder) {
        apiKey = builder.apiKey;
        maxLogCount = builder.maxLogCount;
    }

    public String getApiKey() {
        return apiKey;
    }

    public int getMaxLogCount() {
        return maxLogCount;
    }

    public static class Builder {
        private String apiKey;
        private int maxLogCount;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setMaxLogCount(int maxLogCount) {
            this.maxLogCount = maxLogCount;
            return this;
        }

        public GeofencingSdkSettings build() {
            return new GeofencingSdkSettings(this);
        }
    }
}
