/*
 * Collects key strings for config and response data, interval lengths in seconds and small bit
 * flags; as interface fields they are all implicitly public static final.
 */
package gsdk.library.wrapper_apm;

/**
 * 配置键值常量
 */
public interface ConfigKeys {
    // 时间间隔常量
    long LONG_INTERVAL_SECONDS = 1200;
    /**
     * Like LONG_INTERVAL_SECONDS (1200 s, 20 min), these are seconds: 600 is 10 min, 120 is 2 min,
     * 300 is 5 min.
     */
    long MEDIUM_INTERVAL_SECONDS = 600;
    long SHORT_INTERVAL_SECONDS = 120;
    long FIVE_MINUTE_INTERVAL_SECONDS = 300;
    long ONE_MINUTE_INTERVAL_SECONDS = 60;
    
    // API响应键
    String DATA = "data";
    String ID = "id";
    String NAME = "name";
    String RET = "ret";
    
    // 配置键
    String MONITOR_CONFIG = "monitor_config";
    String MONITOR_SWITCH_CONFIG = "monitor_switch_config";
    String MONITOR_NET_CONFIG = "monitor_net_config";
    String MONITOR_NET_CONFIG_ID = "monitor_net_config_id";
    String SETTING_VERSION = "setting_version";
    String MONITOR_NET_CONFIG_NAME = "monitor_net_config_name";
    String MONITOR_CONFIGURE_REFRESH_TIME = "monitor_configure_refresh_time";
    String MONITOR_SWITCH_CONFIG_FIRST_FLAG = "monitor_switch_config_first_flag";
    String MONITOR_SWITCH_CONFIG_ATRACE_FLAG = "monitor_switch_config_atrace_flag";
    
    // 标志位常量
    int FLAG_THREE = 3;
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
    int FLAG_FOUR = 4;
    int FLAG_EIGHT = 8;
    /**
     * 0xE0000000 sets the top three bits, so as an int it is negative (-536870912).
     */
    int FLAG_NEGATIVE_MASK = 0xE0000000;
}
