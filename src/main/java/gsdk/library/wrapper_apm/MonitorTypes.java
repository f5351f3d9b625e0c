package gsdk.library.wrapper_apm;

/**
 * This interface contains various monitor type strings used within the APM SDK.
 * These monitor type strings are used to categorize different types of monitoring data
 * that the APM SDK collects.
 */
public interface MonitorTypes {
    /**
     * Disk monitoring data.
     */
    String DISK = "disk";

    /**
     * Memory monitoring data.
     */
    String MEMORY = "memory";

    /**
     * CPU monitoring data.
     */
    String CPU = "cpu";

    /**
     * FPS (frames per second) monitoring data.
     */
    String FPS = "fps";

    /**
     * Network traffic monitoring data.
     */
    String TRAFFIC = "traffic";

    /**
     * Network traffic warning monitoring data.
     */
    String TRAFFIC_WARN = "traffic_warn";

    /**
     * Battery monitoring data.
     */
    String BATTERY = "battery";

    /**
     * Temperature monitoring data.
     */
    String TEMPERATURE = "temperature";

    /**
     * Smart traffic monitoring data.
     */
    String SMART_TRAFFIC = "smart_traffic";

    /**
     * Start monitoring data.
     */
    String START = "start";

    /**
     * Page load monitoring data.
     */
    String PAGE_LOAD = "page_load";

    /**
     * Image monitoring data.
     */
    String IMAGE_MONITOR = "image_monitor";

    /**
     * API error monitoring data.
     */
    String API_ERROR = "api_error";

    /**
     * Debug log monitoring data.
     */
    String DEBUG_LOG = "debug_log";

    /**
     * All API requests monitoring data.
     */
    String API_ALL = "api_all";

    /**
     * API error monitoring data (version 2).
     */
    String API_ERROR_V2 = "api_error_v2";

    /**
     * All API requests monitoring data (version 2).
     */
    String API_ALL_V2 = "api_all_v2";

    /**
     * Injection trace log monitoring data.
     */
    String INJECT_TRACELOG = "inject_tracelog";

    /**
     * Cronet internal error code monitoring data.
     */
    String CRONET_INTERNAL_ERROR_CODE = "cronet_internal_error_code";

    /**
     * Cronet error code monitoring data.
     */
    String CRONET_ERROR_CODE = "cronet_error_code";

    /**
     * Kept as the string "11", not a number. Matching needs string equality, and a value held as
     * the integer 11 will not equal it.
     */
    String VERSION_11 = "11";

    /**
     * A string that includes the minus sign, so the same string-equality rule applies as for
     * VERSION_11.
     */
    String CODE_MINUS_999 = "-999";

    /**
     * Other monitoring data.
     */
    String OTHERS = "others";


}
