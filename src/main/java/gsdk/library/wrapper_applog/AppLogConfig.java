package gsdk.library.wrapper_applog;

import android.content.Context;

import gsdk.library.wrapper_device_register.DeviceIdProvider;

/** The event log's start configuration, built by AppLogConfigBuilder. */
public class AppLogConfig {
    final Context context;
    final boolean mainProcess;
    final UrlConfig urlConfig;
    final DeviceIdProvider deviceRegisterConfig;
    final AppLogState.ConfigListener configListener;
    final String channel;
    final boolean autoTrack;

    AppLogConfig(AppLogConfigBuilder builder) {
        context = builder.context;
        mainProcess = builder.mainProcess;
        urlConfig = builder.urlConfig;
        deviceRegisterConfig = builder.deviceRegisterConfig;
        configListener = builder.configListener;
        channel = builder.channel;
        autoTrack = builder.autoTrack;
    }
}
