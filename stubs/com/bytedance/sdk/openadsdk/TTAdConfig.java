package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's configuration: only the appId matters to the stand-in, the other
 * settings are taken and left unused.
 */
public class TTAdConfig {
    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * These setters keep nothing in this stub, unlike the ad SDK's builder, which stores each
         * setting in the config.
         */
        public Builder useTextureView(boolean useTextureView) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int... networkTypes) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder asyncInit(boolean async) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
