/*
 * Lists the key strings for the settings tree, grouped by module: CPU, memory, disk, smoothness
 * and frame drops, threads, traffic, FD, battery, network, images, tracing, upload and retry, logs
 * and collection. Many values occur under more than one name, such as "cpu" in CPU_KEY and
 * CPU_SETTINGS, "memory" in MEMORY_KEY and MEMORY_ROOT, and "traffic" in TRAFFIC_KEY and
 * TRAFFIC_ROOT. Equal strings act as the same key wherever they are used, so such constants can be
 * swapped for one another without any change in behaviour.
 */
package gsdk.library.wrapper_apm;

/**
 * 设置相关键常量接口
 * 定义了应用各个模块设置字段的常量
 */
public interface SettingKeys {
    
    // CPU相关设置
    String CPU_KEY = "cpu";
    String CPU_MONITOR = "cpu_monitor";
    /**
     * The values are single names without dots or slashes, unlike the dotted ART GC names in
     * MetricKeys.
     */
    String BACKGROUND_TASK_ENABLED = "background_task_enabled";
    String MAIN_THREAD_COLLECT_ENABLED = "main_thread_collect_enabled";
    String MAX_STAT_USE_SPEED = "max_stat_use_speed";
    String MAX_PROCESS_USAGE = "max_process_usage";
    String ALL_PROCESSES_SAMPLE_ENABLED = "all_processes_sample_enabled";
    String ENABLE_CPU_V2 = "enable_cpu_v2";
    
    // 异常设置
    String EXCEPTION_KEY = "exception";
    
    // 内存设置
    String MEMORY_KEY = "memory";
    String ENABLE_CLEAR_MEMORY = "enable_clear_memory";
    /**
     * Same text as LagTraceTypes.MEMORY_OBJECT_MONITOR and
     * MonitorCategories.MEMORY_OBJECT_MONITOR_CATEGORY.
     */
    String MEMORY_OBJECT_MONITOR_KEY = "memory_object_monitor";
    
    // 顶峰监控
    String MEMORY_REACHTOP_CHECK_INTERVAL = "memory_reachtop_check_interval";
    String REACH_TOP_MEMORY_RATE = "reach_top_memory_rate";
    /**
     * Equal to MEMORY_KEY, so a lookup with either constant reads the same entry.
     */
    String MEMORY_ROOT = "memory";
    String MEM_MONITOR = "mem_monitor";
    
    // 磁盘设置
    String DISK_KEY = "disk";
    /**
     * DISK_VALUE and DISK_KEY both hold "disk" and are interchangeable.
     */
    String DISK_VALUE = "disk";
    /**
     * Written in camel case, unlike the snake case around it; string keys match case by case, so
     * the capital U must stay.
     */
    String STORAGE_USED = "storageUsed";
    String DUMP_SWITCH = "dump_switch";
    /**
     * "exception_disk" is a separate key from EXCEPTION_KEY's "exception".
     */
    String EXCEPTION_DISK = "exception_disk";
    String DUMP_THRESHOLD = "dump_threshold";
    String ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";
    String OUTDATED_DAYS = "outdated_days";
    String DUMP_TOP_COUNT = "dump_top_count";
    String DISK_CUSTOMED_PATHS = "disk_customed_paths";
    
    // 版本设置
    String MINOR_VERSION = "minor_version";
    
    // 电池能耗设置
    String BATTERY_ENERGY_SAMPLE_INTERVAL = "battery_energy_sample_interval";
    String BATTERY_ENERGY_UPLOAD_INTERVAL = "battery_energy_upload_interval";
    
    // 卡顿监控设置
    String SMOOTH = "smooth";
    String BLOCK_MONITOR_MODE = "block_monitor_mode";
    String BLOCK_THRESHOLD = "block_threshold";
    String SERIOUS_BLOCK_THRESHOLD = "serious_block_threshold";
    String ENABLE_GFX_MONITOR = "enable_gfx_monitor";
    String BLOCK_DUMP_STACK_ENABLE = "block_dump_stack_enable";
    
    // FPS监控
    String FPS = "fps";
    /**
     * FPS equals MetricKeys.FPS_KEY and MonitorTypeDef.FPS, and FPS_DROP equals
     * MonitorTypeDef.FPS_DROP.
     */
    String FPS_DROP = "fps_drop";
    String DROP_ENABLE_UPLOAD = "drop_enable_upload";
    String BLOCK_ENABLE_UPLOAD = "block_enable_upload";
    String SERIOUS_BLOCK_ENABLE_UPLOAD = "serious_block_enable_upload";
    String SLOW_METHOD_ENABLE_UPLOAD = "slow_method_enable_upload";
    String SCENE_ENABLE_UPLOAD = "scene_enable_upload";
    
    // Atrace设置
    String ATRACE_TAG = "atrace_tag";
    String ENABLE_TRACE = "enable_trace";
    
    // 掉帧监控阈值
    String DROP_FRAME_BLOCK_THRESHOLD = "drop_frame_block_threshold";
    /**
     * DROP_FRAME_BLOCK_THRESHOLD, DROP_BLOCK_THRESHOLD and DROP_THRESHOLD are three distinct
     * strings, so each one names its own entry.
     */
    String DROP_BLOCK_THRESHOLD = "drop_block_threshold";
    String DROP_THRESHOLD = "drop_threshold";
    String DROP_FRAME_REPORT_STACK_SWITCH = "drop_frame_report_stack_switch";
    String DROP_UPLOAD_STACK_SWITCH = "drop_upload_stack_switch";
    String DROP_SLOW_METHOD_SWITCH = "drop_slow_method_switch";
    
    // 线程设置
    String THREAD = "thread";
    String THREAD_COUNT_THRESHOLD = "thread_count_threshold";
    String UI = "ui";
    String IGNORED_RELATIVE_PATHS = "ignored_relative_paths";
    
    // 流量设置
    String TRAFFIC_KEY = "traffic";
    /**
     * Equal to TRAFFIC_KEY; both hold "traffic".
     */
    String TRAFFIC_ROOT = "traffic";
    String TRAFFIC_MONITOR = "traffic_monitor";
    String CAUSE_ANALYSIS = "cause_analysis";
    
    // 流量告警设置
    String EXCEPTION_THRESHOLD_MB = "exception_threshold_mb";
    String EXCEPTION_THRESHOLD_BG_MB = "exception_threshold_bg_mb";
    String HIGH_FREQ_THRESHOLD = "high_freq_threshold";
    String LARGE_USAGE_THRESHOLD_MB = "large_usage_threshold_mb";
    String ABNORMAL_SWITCH = "abnormal_switch";
    String ABNORMAL_BG_TRAFFIC = "abnormal_bg_traffic";
    String ABNORMAL_BG_MOBILE_TRAFFIC = "abnormal_bg_mobile_traffic";
    
    /**
     * These are whole keys, not paths: "traffic_monitor_warn_threshold" is a string of its own and
     * is separate from TRAFFIC_MONITOR.
     */
    String TRAFFIC_MONITOR_WARN_THRESHOLD = "traffic_monitor_warn_threshold";
    String TRAFFIC_MONITOR_WARN_THRESHOLD_MOBILE = "traffic_monitor_warn_threshold_mobile";
    String FRONT_MINUTE_LIMIT = "front_minute_limit";
    String BACK_MINUTE_LIMIT = "back_minute_limit";
    String ENABLE_EXCEPTION_TRAFFIC = "enable_exception_traffic";
    
    // FD设置
    String FD = "fd";
    String FD_COUNT_THRESHOLD = "fd_count_threshold";
    
    // 电池设置
    String BATTERY = "battery";
    String TEMPERATURE_ENABLE_UPLOAD = "temperature_enable_upload";
    /**
     * ENABLE_UPLOAD_ALT, ENABLE_UPLOAD_ALT2, ENABLE_UPLOAD_EXCEPTION and ENABLE_UPLOAD all hold
     * "enable_upload"; the constants differ only in name.
     */
    String ENABLE_UPLOAD_ALT = "enable_upload";
    String BATTERY_RECORD_INTERVAL = "battery_record_interval";
    
    // 异常监控设置
    String EXCEPTION_ENABLE_UPLOAD = "exception_enable_upload";
    
    /**
     * TRACE_ENABLE is "trace_enable", while ENABLE_TRACE in the Atrace group is "enable_trace";
     * the word order makes them separate keys, and ENABLE_TRACE_LOG is a third one.
     */
    String TRACE_ENABLE = "trace_enable";
    String ENERGY_ENABLE = "energy_enable";
    String ONCE_MAX_COUNT = "once_max_count";
    String ENABLE_TRACE_LOG = "enable_trace_log";
    String API_BLOCK_LIST = "api_block_list";
    String API_ALLOW_LIST = "api_allow_list";
    String ENABLE_CANCEL_ERROR_REPORT = "enable_cancel_error_report";
    
    // 网络请求设置
    String ENABLE_BASE_API_ALL = "enable_base_api_all";
    String REQUEST_ALLOW_HEADER = "request_allow_header";
    String RESPONSE_ALLOW_HEADER = "response_allow_header";
    /**
     * requestHeader and responseHeader are camel case, while request_allow_header and
     * response_allow_header are snake case, so the two pairs are four different keys.
     */
    String REQUEST_HEADER = "requestHeader";
    String RESPONSE_HEADER = "responseHeader";
    String SUBSTATUS = "substatus";
    
    // 图片设置
    String IMAGE = "image";
    String IMAGE_SLA_SWITCH = "image_sla_switch";
    String IMAGE_SAMPLE_INTERVAL = "image_sample_interval";
    String IMAGE_ALLOW_LIST = "image_allow_list";
    
    String ENABLE_OPEN = "enable_open";
    String ALLOW_SERVICE_LIST = "allow_service_list";
    String ALLOW_ERROR_LIST = "allow_error_list";
    String ENABLE_UPLOAD_ALT2 = "enable_upload";
    
    // 启动追踪
    String START = "start";
    /**
     * START and START_TRACE are separate strings, and so are PAGE_LOAD and PAGE_LOAD_TRACE below.
     */
    String START_TRACE = "start_trace";
    
    // 页面加载追踪
    String PAGE_LOAD = "page_load";
    String PAGE_LOAD_TRACE = "page_load_trace";
    
    // 通用设置
    String GENERAL = "general";
    
    // 自定义事件设置
    String CUSTOM_EVENT_SETTINGS = "custom_event_settings";
    
    // 异常模块设置
    String EXCEPTION_MODULES = "exception_modules";
    
    // 网络图片模块设置
    String NETWORK_IMAGE_MODULES = "network_image_modules";
    
    // 性能模块设置
    String PERFORMANCE_MODULES = "performance_modules";
    
    // 追踪设置
    String TRACING = "tracing";

    // 清理设置
    String CLEANUP = "cleanup";
    
    // API设置
    String SLARDAR_API_SETTINGS = "slardar_api_settings";
    
    // ALog设置
    String ENABLE_ACTIVE_UPLOAD_ALOG = "enable_active_upload_alog";
    
    // 拉取设置
    String FETCH_SETTING = "fetch_setting";
    String FETCH_SETTING_INTERVAL = "fetch_setting_interval";
    
    // 报告设置
    String REPORT_SETTING = "report_setting";
    String ENABLE_ENCRYPT = "enable_encrypt";
    
    String HOSTS = "hosts";
    String UPLOADING_INTERVAL = "uploading_interval";
    /**
     * The _background form is a separate key from UPLOADING_INTERVAL, not a suffix added when the
     * key is used.
     */
    String UPLOADING_INTERVAL_BACKGROUND = "uploading_interval_background";
    
    // 异常设置
    String EXCEPTION_SETTING = "exception";
    /**
     * EXCEPTION_SETTING above repeats EXCEPTION_KEY's "exception", and this field repeats
     * "enable_upload".
     */
    String ENABLE_UPLOAD_EXCEPTION = "enable_upload";
    
    // 核心异常监控
    String CORE_EXCEPTION_MONITOR = "core_exception_monitor";
    
    // 网络设置
    String NETWORK = "network";
    String ENABLE_API_ALL_UPLOAD = "enable_api_all_upload";
    String ENABLE_API_ERROR_UPLOAD = "enable_api_error_upload";
    
    // 重试设置
    String MAX_RETRY_COUNT = "max_retry_count";
    String REPORT_FAIL_BASE_TIME = "report_fail_base_time";
    String MORE_CHANNEL_STOP_INTERVAL = "more_channel_stop_interval";
    
    // 日志开关设置
    String LOG_REMOVE_SWITCH = "log_remove_switch";
    String LOG_SEND_SWITCH = "log_send_switch";
    
    // 内存设置
    String LOW_MEMORY_THRESHOLD_KB = "low_memory_threshold_kb";
    
    String ONCE_MAX_SIZE_KB = "once_max_size_kb";
    
    // 轮询设置
    String BASE_POLLING_INTERVAL_SECONDS = "base_polling_interval_seconds";
    String MEMORY_STORE_CACHE_MAX_COUNT = "memory_store_cache_max_count";
    
    // 本地监控设置
    String LOCAL_MONITOR_SWITCH = "local_monitor_switch";
    String LOCAL_MONITOR_MIN_FREE_DISK_MB = "local_monitor_min_free_disk_mb";
    
    // 日志设置
    String LOG_RESERVE_DAYS = "log_reserve_days";
    String LOG_MAX_SIZE_MB = "log_max_size_mb";

    // 允许上报的类型设置
    String ALLOW_LOG_TYPE = "allow_log_type";
    /**
     * These allow_* keys are distinct from API_ALLOW_LIST, IMAGE_ALLOW_LIST, ALLOW_SERVICE_LIST
     * and ALLOW_ERROR_LIST, which all end in _list.
     */
    String ALLOW_METRIC_TYPE = "allow_metric_type";
    String ALLOW_SERVICE_NAME = "allow_service_name";
    
    // 采集设置
    String ENABLE_COLLECT = "enable_collect";
    String ENABLE_UPLOAD = "enable_upload";
    /**
     * Differs from MAIN_THREAD_COLLECT_ENABLED in the CPU group: a different word order gives a
     * different key.
     */
    String ENABLE_THREAD_COLLECT = "enable_thread_collect";
    String COLLECT_INTERVAL = "collect_interval";
    String MONITOR_INTERVAL = "monitor_interval";
    
    String ENABLE_PERF_DATA_COLLECT = "enable_perf_data_collect";
    String ENABLE_LOCK_DATA_COLLECT = "enable_lock_data_collect";
    
    // Cpu设置
    String CPU_SETTINGS = "cpu";
    
}
