package gsdk.library.wrapper_applog;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

/** The log servers' URLs: event upload, config, and the host of device register and user profile. */
public class UrlConfig {
    /** The SDK's servers (on the SDK server base URL). */
    public static final UrlConfig CHINA = new UrlConfig(ChannelConstants.serverUrl());

    public final String[] urlList;
    public final String[] backupUrls;
    public final String configUrl;
    public final String retryConfigUrl;
    public final String prefetchUrl;
    public final String registerUrl;
    public final String[] ignoredKeys;

    public UrlConfig(String base) {
        urlList = new String[]{base + "/service/2/app_log/"};
        backupUrls = new String[]{base + "/service/2/app_log_backup/"};
        configUrl = base + "/service/2/log_settings/";
        retryConfigUrl = base + "/service/2/log_settings/?retry=1";
        prefetchUrl = base + "/service/2/log_settings/?prefetch=1";
        registerUrl = base;
        ignoredKeys = new String[0];
    }
}
