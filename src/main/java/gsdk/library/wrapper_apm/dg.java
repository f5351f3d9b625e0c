package gsdk.library.wrapper_apm;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The APM's start configuration: who the app is and where reports go. Built with dg.a(). */
public class dg {
    final int aid;
    final String deviceId;
    final String versionName;
    final String updateVersionCode;
    final String channel;
    final long reportIntervalMs;
    final JSONObject commonExtra;
    final ef dynamicParams;
    final List<String> settingsUrls;
    final List<String> collectUrls;
    final List<String> exceptionUrls;
    final List<Object> widgets;

    private dg(a b) {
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

    public static a a() {
        return new a();
    }

    /** Builds the configuration. */
    public static class a {
        private int aid;
        private String deviceId = "";
        private String versionName = "";
        private String updateVersionCode = "";
        private String channel = "";
        private long reportIntervalMs = 30000L;
        private JSONObject commonExtra = new JSONObject();
        private ef dynamicParams;
        private List<String> settingsUrls = new ArrayList<>();
        private List<String> collectUrls = new ArrayList<>();
        private List<String> exceptionUrls = new ArrayList<>();
        private final List<Object> widgets = new ArrayList<>();
        private boolean debug;

        private a() {
        }

        /** The app id. */
        public a a(int appId) {
            aid = appId;
            return this;
        }

        /** A monitor widget (memory, block ...) to start with the APM. */
        public a a(Object widget) {
            widgets.add(widget);
            return this;
        }

        /** The device id. */
        public a b(String value) {
            deviceId = value == null ? "" : value;
            return this;
        }

        /** The version name. */
        public a c(String value) {
            versionName = value == null ? "" : value;
            return this;
        }

        /** The update version code. */
        public a d(String value) {
            updateVersionCode = value == null ? "" : value;
            return this;
        }

        /** The release channel. */
        public a e(String value) {
            channel = value == null ? "" : value;
            return this;
        }

        /** Debug reporting. */
        public a e(boolean value) {
            debug = value;
            return this;
        }

        /** Whether the app's traffic is watched. */
        public a g(boolean value) {
            return this;
        }

        /** Whether launch is traced. */
        public a j(boolean value) {
            return this;
        }

        /** Whether the log is uploaded with reports. */
        public a l(boolean value) {
            return this;
        }

        /** Time between two reports. */
        public a a(long intervalMs) {
            reportIntervalMs = intervalMs;
            return this;
        }

        /** Fields every report carries. */
        public a a(JSONObject extra) {
            commonExtra = extra == null ? new JSONObject() : extra;
            return this;
        }

        public a a(ef params) {
            dynamicParams = params;
            return this;
        }

        /** Where the APM's settings come from. */
        public a c(List<String> urls) {
            settingsUrls = new ArrayList<>(urls);
            return this;
        }

        /** Where reports go. */
        public a a(List<String> urls) {
            collectUrls = new ArrayList<>(urls);
            return this;
        }

        /** Where exception reports go. */
        public a b(List<String> urls) {
            exceptionUrls = new ArrayList<>(urls);
            return this;
        }

        public dg a() {
            return new dg(this);
        }
    }
}
