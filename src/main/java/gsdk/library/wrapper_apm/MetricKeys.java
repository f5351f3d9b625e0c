/*
 * Defines the field names for memory, GC, disk, traffic, CPU, battery current and device
 * environment metrics, plus a few timing and count defaults. DATA and NAME equal the "data" and
 * "name" keys in ConfigKeys; a class that implements both interfaces cannot use those simple names
 * unqualified, because the reference would be ambiguous.
 */
package gsdk.library.wrapper_apm;

/**
 * 监控指标键值常量接口
 * 定义应用中各种监控指标的键值常量
 */
public interface MetricKeys {
    
    // 内存使用指标
    String JAVA_HEAP_BACKGROUND_USED_RATE = "java_heap_background_used_rate";
    /**
     * Foreground and background variants share one stem and differ only in their suffix, so these
     * metrics come in pairs.
     */
    String JAVA_HEAP_FOREGROUND_USED_RATE = "java_heap_foreground_used_rate";
    String JAVA_HEAP_BACKGROUND = "java_heap_background";
    String JAVA_HEAP_FOREGROUND = "java_heap_foreground";
    
    // GC 相关指标
    String GC_COUNT = "gc_count";
    String GC_TIME = "gc_time";
    String BLOCK_GC_COUNT = "block_gc_count";
    String BLOCK_GC_TIME = "block_gc_time";
    
    // 内存达到顶峰指标
    String REACH_TOP_JAVA = "reach_top_java";
    String REACH_TOP_PSS = "reach_top_pss";
    
    // ART GC 指标
    String ART_GC_COUNT = "art.gc.gc-count";
    /**
     * These dotted names have the same text as the stat names accepted by Android's
     * Debug.getRuntimeStat.
     */
    String ART_GC_TIME = "art.gc.gc-time";
    String ART_BLOCKING_GC_COUNT = "art.gc.blocking-gc-count";
    String ART_BLOCKING_GC_TIME = "art.gc.blocking-gc-time";
    
    // 图形内存摘要指标
    String SUMMARY_GRAPHICS = "summary.graphics";
    
    // 存储空间指标
    String DATA = "data";
    String CACHE = "cache";
    String TOTAL = "total";
    /**
     * ROM_FREE, TOP_USAGE, EXCEPTION_FOLDERS and OUTDATED_FILES sit with DATA, CACHE and TOTAL as
     * disk report field names.
     */
    String ROM_FREE = "rom_free";
    String TOP_USAGE = "top_usage";
    String EXCEPTION_FOLDERS = "exception_folders";
    String OUTDATED_FILES = "outdated_files";
    String DISK_INFO = "disk_info";
    String NAME = "name";
    String SIZE = "size";
    String NUM = "num";
    String CHECK_DISK_LAST_TIME = "check_disk_last_time";
    
    // APM 相关指标
    String APM_DATA_AVAIL_RATIO = "apm_data_avail_ratio";
    String APM_SD_AVAIL_SIZE = "apm_sd_avail_size";
    String APM_SD_AVAIL_RATIO = "apm_sd_avail_ratio";
    String APM_EXTERNAL_REMOVABLE = "apm_external_removable";
    String OUTDATE_INTERVAL = "outdate_interval";
    
    // 网络流量指标
    String WIFI_TRAFFIC_FOREGROUND = "wifi_traffic_foreground";
    /**
     * The first four keys cover wifi and mobile in the foreground and the background, four
     * combinations in all, followed by three daily totals.
     */
    String MOBILE_TRAFFIC_FOREGROUND = "mobile_traffic_foreground";
    String WIFI_TRAFFIC_BACKGROUND = "wifi_traffic_background";
    String MOBILE_TRAFFIC_BACKGROUND = "mobile_traffic_background";
    String NET_STATS_WIFI_DAY = "net_stats_wifi_day";
    String NET_STATS_MOBILE_DAY = "net_stats_mobile_day";
    String NET_STATS_TOTAL_DAY = "net_stats_total_day";
    
    // 线程检测
    String THREAD_DETECT = "thread_detect";
    // fd检测
    String FD_DETECT = "fd_detect";
    
    // 电流指标
    String TIMING_CURRENT = "timing_current";
    /**
     * CURRENT is the bare word, while TIMING_CURRENT carries the timing_ prefix also used by the
     * byte keys in TrafficConstants.
     */
    String CURRENT = "current";
    
    // APM 环境指标
    String APM_IS_APP_64 = "apm_is_app_64";
    String APM_IS_DEVICE_64 = "apm_is_device_64";
    String APM_CPU_MODEL = "apm_cpu_model";
    String APM_CPU_CORE_NUM = "apm_cpu_core_num";
    String APM_FS_TYPE = "apm_fs_type";
    String APM_PHYSICAL_MEM = "apm_physical_mem";
    String APM_NATIVE_HEAP_SIZE = "apm_native_heap_size";
    String APM_JAVA_HEAP_LEAK = "apm_java_heap_leak";
    String APM_JAVA_HEAP_USED = "apm_java_heap_used";
    String APM_JAVA_HEAP_MAX = "apm_java_heap_max";
    String APM_MALLOC_IMPL = "apm_malloc_impl";
    String APM_SYS_AVAIL_SIZE = "apm_sys_avail_size";
    String APM_SYS_AVAIL_RATIO = "apm_sys_avail_ratio";
    String APM_DATA_AVAIL_SIZE = "apm_data_avail_size";
    
    // 监控配置常量
    long DEFAULT_INTERVAL_MS = 500L;
    /**
     * Both 500 ms defaults hold the same value but are separate constants, so changing one leaves
     * the other as it is.
     */
    long DEFAULT_SAMPLE_INTERVAL_MS = 500L;
    long DEFAULT_TIMEOUT_SECONDS = 30L;
    int MAX_COUNT = 100;
    int MIN_COUNT = 20;
    /**
     * 24 * 60 * 60 * 1000L = 86400000 ms; the L makes the final product a long.
     */
    long ONE_DAY_MS = 24 * 60 * 60 * 1000L;
    
    // 延时常量
    long SHORT_DELAY_MS = 2500L;
    /**
     * Twice SHORT_DELAY_MS: 5000 ms against 2500 ms.
     */
    long LONG_DELAY_MS = 5000L;
    
    // FPS 监控
    String FPS_KEY = "fps";
    
    // CPU 监控
    String APP_USAGE_RATE = "app_usage_rate";
    String APP_MAX_USAGE_RATE = "app_max_usage_rate";
    String APP_STAT_SPEED = "app_stat_speed";
    String APP_MAX_STAT_SPEED = "app_max_stat_speed";
    String PROCESS_USAGE = "process_usage";
    String STAT_SPEED = "stat_speed";
    
    // 内存监控 - 后台
    String DALVIK_PSS_BACKGROUND = "dalvik_pss_background";
    /**
     * The background and foreground groups list the same five measures in the same order, so the
     * nth key of one matches the nth key of the other.
     */
    String NATIVE_PSS_BACKGROUND = "native_pss_background";
    String TOTAL_PSS_BACKGROUND = "total_pss_background";
    String GRAPHICS_BACKGROUND = "graphics_background";
    String VM_SIZE_BACKGROUND = "vm_size_background";
    
    // 内存监控 - 前台
    String DALVIK_PSS_FOREGROUND = "dalvik_pss_foreground";
    String NATIVE_PSS_FOREGROUND = "native_pss_foreground";
    String TOTAL_PSS_FOREGROUND = "total_pss_foreground";
    String GRAPHICS_FOREGROUND = "graphics_foreground";
    String VM_SIZE_FOREGROUND = "vm_size_foreground";
    
}
