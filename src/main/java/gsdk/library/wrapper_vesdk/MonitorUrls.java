/*
 * Gathers endpoint strings as constants, some for fetching remote settings and some for sending
 * collected data, each kind with alternates.
 */
package gsdk.library.wrapper_vesdk;

/**
 * 监控服务地址配置中心
 */
public class MonitorUrls {
    /**
     * 远程配置获取地址
     */
    public static final String SETTINGS_URL = "https://telemetry-a.example/monitor/appmonitor/v2/settings";
    public static final String SETTINGS_URL_BACKUP = "https://settings-b.example/monitor/appmonitor/v2/settings";
    /**
     * This holds the same string as SETTINGS_URL_BACKUP, so the two constants are interchangeable.
     */
    public static final String SETTINGS_URL_ALT = "https://settings-b.example/monitor/appmonitor/v2/settings";

    /**
     * 数据上报地址
     */
    public static final String COLLECT_URL = "https://telemetry-a.example/monitor/collect/";
    /**
     * Every collect constant ends with a trailing slash, unlike the settings constants.
     */
    public static final String COLLECT_URL_BACKUP = "https://telemetry-b.example/monitor/collect/";
    public static final String COLLECT_URL_CLOUD = "https://telemetry-c.example/monitor/collect/";
    public static final String COLLECT_URL_CLOUD_NET = "https://telemetry-d.example/monitor/collect/";
}
