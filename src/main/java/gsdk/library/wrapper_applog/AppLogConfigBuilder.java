package gsdk.library.wrapper_applog;

import android.content.Context;

import gsdk.library.wrapper_device_register.DeviceIdProvider;

/** Builds the event log's start configuration (AppLogConfig). */
public class AppLogConfigBuilder {
    final Context context;
    final boolean mainProcess;
    final UrlConfig urlConfig;
    final DeviceIdProvider deviceRegisterConfig;
    AppLogState.ConfigListener configListener;
    String channel = "";
    boolean autoTrack;

    private AppLogConfigBuilder(Context context, boolean mainProcess, UrlConfig urlConfig, DeviceIdProvider deviceRegisterConfig) {
        this.context = context.getApplicationContext();
        this.mainProcess = mainProcess;
        this.urlConfig = urlConfig;
        this.deviceRegisterConfig = deviceRegisterConfig;
    }

    public static AppLogConfigBuilder create(Context context, boolean mainProcess, UrlConfig urlConfig, DeviceIdProvider deviceRegisterConfig) {
        return new AppLogConfigBuilder(context, mainProcess, urlConfig, deviceRegisterConfig);
    }

    /** The listener the log asks about its switches. */
    public AppLogConfigBuilder configListener(AppLogState.ConfigListener listener) {
        configListener = listener;
        return this;
    }

    /** The release channel the log reports. */
    public AppLogConfigBuilder channel(String channel) {
        this.channel = channel;
        return this;
    }

    /** Whether page views are tracked by themselves. */
    public AppLogConfigBuilder autoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    public AppLogConfig build() {
        if (urlConfig == null) {
            throw new IllegalArgumentException("urlConfig must not be null");
        }
        return new AppLogConfig(this);
    }
}
