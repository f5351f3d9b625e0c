package gsdk.library.wrapper_apm;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The APM's start configuration: who the app is and where reports go. Built with ApmStartConfig.builder(). */
public class ApmStartConfig {
    final int aid;
    final String deviceId;
    final String versionName;
    final String updateVersionCode;
    final String channel;
    final long reportIntervalMs;
    final JSONObject commonExtra;
    final ApmDynamicParams dynamicParams;
    final List<String> settingsUrls;
    final List<String> collectUrls;
    final List<String> exceptionUrls;
    final List<Object> widgets;

    private ApmStartConfig(Builder b) {
        aid = b.aid;
        deviceId = b.deviceId;
        versionName = b.versionName;
        updateVersionCode = b.updateVersionCode;
        channel = b.channel;
        reportIntervalMs = b.reportIntervalMs;
        commonExtra = b.commonExtra;
        dynamicParams = b.dynamicParams;
        settingsUrls = Collections.unmodifiableList(b.settingsUrls);
        collectUrls = Collections.unmodifiableList(b.collectUrls);
        exceptionUrls = Collections.unmodifiableList(b.exceptionUrls);
        widgets = Collections.unmodifiableList(b.widgets);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds the configuration. */
    public static class Builder {
        private int aid;
        private String deviceId = "";
        private String versionName = "";
        private String updateVersionCode = "";
        private String channel = "";
        private long reportIntervalMs = 30000L;
        private JSONObject commonExtra = new JSONObject();
        private ApmDynamicParams dynamicParams;
        private List<String> settingsUrls = new ArrayList<>();
        private List<String> collectUrls = new ArrayList<>();
        private List<String> exceptionUrls = new ArrayList<>();
        private final List<Object> widgets = new ArrayList<>();
        private boolean debug;

        private Builder() {
        }

        /** The app id. */
        public Builder aid(int appId) {
            aid = appId;
            return this;
        }

        /** A monitor widget (memory, block ...) to start with the APM. */
        public Builder widget(Object widget) {
            widgets.add(widget);
            return this;
        }

        /** The device id. */
        public Builder deviceId(String value) {
            deviceId = value == null ? "" : value;
            return this;
        }

        /** The version name. */
        public Builder versionName(String value) {
            versionName = value == null ? "" : value;
            return this;
        }

        /** The update version code. */
        public Builder updateVersionCode(String value) {
            updateVersionCode = value == null ? "" : value;
            return this;
        }

        /** The release channel. */
        public Builder channel(String value) {
            channel = value == null ? "" : value;
            return this;
        }

        /** Debug reporting. */
        public Builder debugMode(boolean value) {
            debug = value;
            return this;
        }

        /** Whether the app's traffic is watched. */
        public Builder trafficMonitor(boolean value) {
            return this;
        }

        /** Whether launch is traced. */
        public Builder traceLaunch(boolean value) {
            return this;
        }

        /** Whether the log is uploaded with reports. */
        public Builder uploadLog(boolean value) {
            return this;
        }

        /** Time between two reports. */
        public Builder reportInterval(long intervalMs) {
            reportIntervalMs = intervalMs;
            return this;
        }

        /** Fields every report carries. */
        public Builder commonExtra(JSONObject extra) {
            commonExtra = extra == null ? new JSONObject() : extra;
            return this;
        }

        public Builder dynamicParams(ApmDynamicParams params) {
            dynamicParams = params;
            return this;
        }

        /** Where the APM's settings come from. */
        public Builder settingsUrls(List<String> urls) {
            settingsUrls = new ArrayList<>(urls);
            return this;
        }

        /** Where reports go. */
        public Builder collectUrls(List<String> urls) {
            collectUrls = new ArrayList<>(urls);
            return this;
        }

        /** Where exception reports go. */
        public Builder exceptionUrls(List<String> urls) {
            exceptionUrls = new ArrayList<>(urls);
            return this;
        }

        public ApmStartConfig build() {
            return new ApmStartConfig(this);
        }
    }
}
