package gsdk.library.wrapper_applog;

import android.content.Context;

import gsdk.library.wrapper_device_register.DeviceIdProvider;

/** Builds the event log's start configuration (ab). */
public class ac {
    final Context context;
    final boolean mainProcess;
    final UrlConfig urlConfig;
    final DeviceIdProvider deviceRegisterConfig;
    h.i configListener;
    String channel = "";
    boolean autoTrack;

    private ac(Context context, boolean mainProcess, UrlConfig urlConfig, DeviceIdProvider deviceRegisterConfig) {
        this.context = context.getApplicationContext();
        this.mainProcess = mainProcess;
        this.urlConfig = urlConfig;
        this.deviceRegisterConfig = deviceRegisterConfig;
    }

    public static ac a(Context context, boolean mainProcess, UrlConfig urlConfig, DeviceIdProvider deviceRegisterConfig) {
        return new ac(context, mainProcess, urlConfig, deviceRegisterConfig);
    }

    /** The listener the log asks about its switches. */
    public ac a(h.i listener) {
        configListener = listener;
        return this;
    }

    /** The release channel the log reports. */
    public ac a(String channel) {
        this.channel = channel;
        return this;
    }

    /** Whether page views are tracked by themselves. */
    public ac b(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    public ab a() {
        if (urlConfig == null) {
            throw new IllegalArgumentException("urlConfig must not be null");
        }
        return new ab(this);
    }
}
