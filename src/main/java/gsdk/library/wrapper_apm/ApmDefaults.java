/*
 * Holds shared defaults for the monitoring code: status strings, counts, retry settings, time
 * spans in milliseconds and seconds, and collection URL paths. Every field except MUTABLE_DELAY_MS
 * is a static final constant, so the compiler copies its value into any code that reads it, and a
 * change here only reaches those callers once they are rebuilt.
 */
package gsdk.library.wrapper_apm;

/**
 * APM配置常量类
 * 定义了APM系统使用的各种配置常量和默认值
 */
public class ApmDefaults {
    
    // 消息键
    public static final String MESSAGE_KEY = "message";
    
    // 状态值
    public static final String SUCCESS_STATUS = "success";
    /**
     * The spaces inside these values are part of the strings, so any text matched against them
     * must contain the same spaces.
     */
    public static final String DROP_DATA_STATUS = "drop data";
    public static final String DROP_ALL_DATA_STATUS = "drop all data";
    public static final String REDIRECT_STATUS = "redirect";
    public static final String DELAY_STATUS = "delay";
    
    // 默认配置值
    public static final int DEFAULT_CACHE_SIZE = 120;
    public static final int DEFAULT_MAX_COUNT = 100;
    public static final int DEFAULT_RETRY_COUNT = 4;
    public static final int DEFAULT_RETRY_DELAY = 15;
    public static final boolean DEFAULT_ENABLED = false;
    public static final int DEFAULT_PRIORITY = 1;
    
    // 时间配置值（毫秒）
    public static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;
    public static final long FIFTEEN_MINUTES_MS = 15 * 60 * 1000L;
    public static final long THIRTY_MINUTES_MS = 30 * 60 * 1000L;
    /**
     * Counted in minutes, not milliseconds, unlike the values around it.
     */
    public static final long DEFAULT_FETCH_MINUTES = 15;
    
    public static final long THIRTY_SECONDS_MS = 30 * 1000L;
    public static final long ONE_MINUTE_MS = 1 * 60 * 1000L;
    public static final long TWO_MINUTES_MS = 2 * 60 * 1000L;
    public static final long FOUR_MINUTES_MS = 4 * 60 * 1000L;
    
    public static final long DEFAULT_UPLOAD_INTERVAL_MS = 300000L;
    
    // 时间配置值（秒）
    public static final long DEFAULT_TIMEOUT_SECONDS_LONG = 600L;
    
    // 采样配置
    public static final int DEFAULT_SAMPLE_PERCENT = 100;
    
    // 可修改的时间值（毫秒）
    public static long MUTABLE_DELAY_MS = 5000L;
    
    // URL路径常量
    public static final String TRACE_COLLECT_PATH = "/monitor/collect/c/trace_collect";
    public static final String HTTPS_SCHEME = "https://";
    public static final String SETTINGS_PATH = "/monitor/appmonitor/v3/settings";
    public static final String COLLECT_BASE_PATH = "/monitor/collect/";
    /**
     * Built from COLLECT_BASE_PATH at compile time, giving "/monitor/collect/c/exception"; the two
     * paths after it are built the same way.
     */
    public static final String EXCEPTION_PATH = COLLECT_BASE_PATH + "c/exception";
    public static final String LOG_COLLECT_PATH = COLLECT_BASE_PATH + "c/logcollect";
    public static final String CODE_COVERAGE_PATH = COLLECT_BASE_PATH + "c/code_coverage";
    public static final String CLOUD_CONTROL_PATH = COLLECT_BASE_PATH + "c/cloudcontrol/get";
    
}
