package gsdk.library.wrapper_apm;

/**
 * Keys used in various data reports.
 */
public interface ReportFieldKeys {
    String SID = "sid";
    /**
     * The verification information.
     */
    String VERIFY_INFO = "verify_info";
    /**
     * The rules that were hit.
     */
    String HIT_RULES = "hit_rules";
    /**
     * The debug values.
     */
    String DEBUG_VALUES = "debug_values";
    /**
     * The name of the process.
     */
    String PROCESS_NAME = "process_name";
    /**
     * Whether the process is the main process.
     */
    String IS_MAIN_PROCESS = "is_main_process";
    /**
     * Whether the process is in the foreground.
     */
    String IS_FRONT = "is_front";
    /**
     * The start time.
     */
    String START_TIME = "start_time";
    /**
     * The end time.
     */
    String END_TIME = "end_time";
    /**
     * The category of the report.
     */
    String CATEGORY = "category";
    /**
     * The metric of the report.
     */
    String METRIC = "metric";
    /**
     * The region of the report.
     */
    String REGION = "region";

    /**
     * Time of the crash
     */
    String CRASH_TIME = "crash_time";
    String CRASH_SECTION = "crash_section";
    String BELONG_FRAME = "belong_frame";
    String BELONG_DUMP = "belong_dump";

    String IGNORE_STACK = "ignore_stack";

    String SERIOUS_STACK_COINCIDE = "serious_stack_coincide";
    String SBUUID = "sbuuid";
    String BUUID = "buuid";
    String BEFORE_ANR = "before_anr";
    String EMUUID = "emuuid";
    String MESSAGE = "message";

    String TIMESTAMP = "timestamp";

    /**
     * "front" is a separate field from IS_FRONT's "is_front"; the two keys never match each other.
     */
    String FRONT = "front";

    String BLOCK_STACK_TYPE = "block_stack_type";

    String BLOCK_DURATION = "block_duration";
    String BLOCK_MESSAGE = "block_message";

    String AID = "aid";

    String BLOCK_LOOPER_INFO = "block_looper_info";

    /**
     * Information about memory usage.
     */
    String BLOCK_MEMORY_INFO = "block_memory_info";

    /**
     * Information about CPU usage.
     */
    String BLOCK_CPU_INFO = "block_cpu_info";

    String BLOCK_ERROR_INFO = "block_error_info";

    /**
     * Whether or not the APM trace is included in the report.
     */
    String WITH_APM_TRACE = "with_apm_trace";

    /**
     * Stack trace.
     */
    String STACK = "stack";

    /**
     * Stack trace - 1.
     */
    String STACK1 = "stack1";

    /**
     * Stack trace - 2.
     */
    String STACK2 = "stack2";

    String STACK_COST = "stack_cost";

    String FILTERS = "filters";

    /**
     * Custom data to include in the report.
     */
    String CUSTOM = "custom";

    /**
     * Information about evil methods.
     */
    String EVIL_METHOD = "evil_method";

    String FPS_TRACER = "fps_tracer";

    /**
     * Indicates whether the report was generated in release mode.
     */
    String RELEASE_BUILD = "release_build";

    /**
     * Log level.
     */
    String LOG_LEVEL = "_log_level";

    /**
     * LOG_LEVEL above starts with an underscore. LOG_TYPE and NET_LOG_TYPE do not, so no shared
     * prefix can be assumed across the log keys.
     */
    String LOG_TYPE = "log_type";

    String NET_LOG_TYPE = "net_log_type";

    String EXTRA_STATUS = "extra_status";

    String EXTRA_VALUES = "extra_values";

    /**
     * Same string as FILTERS, so both constants address one field.
     */
    String FILTERS_ALT = "filters";

    String SESSION_ID = "session_id";

    String SERVICE = "service";

    String STATUS = "status";

    /**
     * Same string as SCENE, so both constants address one field.
     */
    String SCENE_ALT = "scene";

    String DATA = "data";

    String TYPE = "type";

    String DEVICE_ID = "device_id";

    String DEVICE_PLATFORM = "device_platform";

    String OS = "os";

    String OS_VERSION = "os_version";

    String OS_API = "os_api";

    String ROM_VERSION = "rom_version";

    String DEVICE_MODEL = "device_model";

    String DEVICE_BRAND = "device_brand";

    String DEVICE_MANUFACTURER = "device_manufacturer";

    String VERSION_CODE = "version_code";

    String VERSION_NAME = "version_name";

    String MANIFEST_VERSION_CODE = "manifest_version_code";

    String CHANNEL = "channel";

    String APP_VERSION = "app_version";

    String UPDATE_VERSION_CODE = "update_version_code";

    /**
     * The value is "package", not "package_name", so readers must look up the shorter key.
     */
    String PACKAGE_NAME = "package";

    String AB_VERSION = "ab_version";

    String MONITOR_VERSION = "monitor_version";

    String PHONE_STARTUP_TIME = "phone_startup_time";

    String VALUE = "value";

    String SEND = "send";

    String NETWORK_TYPE = "network_type";

    String NETWORK_TYPE_CODE = "network_type_code";

    String SDK_REPORT_MODE = "sdk_report_mode";

    String SEQ_NO = "seq_no";

    String LAST_SCENE = "last_scene";


    /**
     * 掉帧率
     */
    String DROP_TIME_RATE = "drop_time_rate";

    /**
     * 刷新率
     */
    String REFRESH_RATE = "refresh_rate";

    /**
     * 最大刷新率
     */
    String DEVICE_MAX_REFRESH_RATE = "device_max_refresh_rate";

    /**
     * 刷新率受限状态
     */
    String REFRESH_RATE_RESTRICTED = "refresh_rate_restricted";

    /**
     * The sp_ prefix is part of the value too, so these stored field names all begin with sp_.
     */
    String SP_CPU_MODEL = "sp_cpu_model";

    String SP_CPU_CORE_NUM = "sp_cpu_core_num";

    String SP_FS_TYPE = "sp_fs_type";

    String SP_FS_CHECK_TIME = "sp_fs_check_time";

    String SP_MALLOC_IMPL = "sp_malloc_impl";

    String REPORT_FROM = "report_from";

    String CACHE = "cache";
    /**
     * SCENE, IS_FIRST, IS_MAIN and START_MODE repeat names and values from PageTraceKeys. A type
     * implementing both interfaces must qualify these names, because an unqualified reference is
     * ambiguous and will not compile.
     */
    String SCENE = "scene";
    String IS_FIRST = "is_first";
    String IS_MAIN = "is_main";
    String START_MODE = "start_mode";
}
