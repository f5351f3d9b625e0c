/*
 * Gathers the package-private endpoint strings that the monitoring code posts to, one for each
 * kind of report: crashes, native crashes, exceptions, dumps, logs and file collection, plus the
 * settings fetch.
 */
package gsdk.library.wrapper_apm;

public class MonitorUrls {
    static final String RAPHEAL_FILE_COLLECT_URL = "https://collector.example/monitor/collect/c/rapheal_file_collect";
    static final String CORE_DUMP_COLLECT_URL = "https://collector.example/monitor/collect/c/core_dump_collect";
    static final String CORE_DUMP_UPLOAD_CHECK_URL = "https://collector.example/monitor/collect/c/core_dump_upload_check";
    static final String EXCEPTION_URL = "https://collector.example/monitor/collect/c/exception";
    /**
     * Common prefix shared by every collect endpoint in this class.
     */
    static final String COLLECT_BASE_URL = "https://collector.example/monitor/collect/";
    static final String EXCEPTION_DUMP_COLLECTION_URL = "https://collector.example/monitor/collect/c/exception/dump_collection";
    static final String CRASH_URL = "https://collector.example/monitor/collect/c/crash";
    static final String NATIVE_BIN_CRASH_URL = "https://collector.example/monitor/collect/c/native_bin_crash";
    static final String LOGCOLLECT_URL = "https://collector.example/monitor/collect/c/logcollect";
    /**
     * Holds the same string as NATIVE_BIN_CRASH_URL, so both names reach one endpoint.
     */
    static final String NATIVE_BIN_CRASH_URL_2 = "https://collector.example/monitor/collect/c/native_bin_crash";
    /**
     * The only entry that sits under the appmonitor settings route rather than the collect path.
     */
    static final String APM_SETTINGS_URL = "https://collector.example/monitor/appmonitor/v3/settings";
}
