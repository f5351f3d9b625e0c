/*
 * Groups the crash monitor's fixed strings and numbers into nested holder classes: field
 * separators, status codes, 4xx error codes, log stage names and event keys, plus the OS name. The
 * static final primitive and String fields are compile-time constants that javac copies into each
 * caller, so changing one means recompiling those callers. The LogStage strings are not final, so
 * they are read at run time and can be reassigned. No class here holds logic or per-instance
 * state.
 */
package gsdk.library.wrapper_apm;

/**
 * Compile-time constants for crash monitor.
 */
public class CrashMonitorConstants {

    /** Separator constants */
    public static final class Separator {
        /** Tab separator */
        public static final String TAB_SEPARATOR = "\t";
        /** Hash separator */
        public static final String HASH_SEPARATOR = "#_#";
        /** Key-value separator */
        public static final String KEY_VALUE_SEPARATOR = ":";

        /**
         * The private constructor stops anyone creating a Separator, since it only carries
         * constants. HASH_SEPARATOR is several characters long but contains no regex
         * metacharacters, so String.split would match it literally.
         */
        private Separator() {
        }
    }

    /** Status codes */
    public static final class StatusCode {
        /**
         * OK is 0 and is the only status value outside the 100 to 301 span.
         */
        public static final int OK = 0;

        public static final int STATUS_100 = 100;
        public static final int STATUS_101 = 101;
        public static final int STATUS_102 = 102;
        public static final int STATUS_103 = 103;

        public static final int STATUS_300 = 300;
        public static final int STATUS_301 = 301;

        public static final int STATUS_200 = 200;
        /**
         * STATUS_201_ALIAS repeats 201, so a switch cannot use both it and STATUS_201 as case
         * labels; javac rejects duplicate case values.
         */
        public static final int STATUS_201 = 201;
        /** Same value as STATUS_201 */
        public static final int STATUS_201_ALIAS = 201;

        public static final int STATUS_202 = 202;
        public static final int STATUS_203 = 203;
        public static final int STATUS_204 = 204;
        public static final int STATUS_205 = 205;
        public static final int STATUS_206 = 206;
        public static final int STATUS_207 = 207;
        public static final int STATUS_208 = 208;
        public static final int STATUS_209 = 209;
        public static final int STATUS_210 = 210;
        public static final int STATUS_211 = 211;
    }

    /** Error codes (4xx range) */
    public static final class ErrorCode2 {
        /**
         * These values run from 401 to 408 in steps of one. None of them equals any StatusCode
         * value, so codes from both classes can appear together as case labels in one switch.
         */
        public static final int ERROR_401 = 401;
        public static final int ERROR_402 = 402;
        public static final int ERROR_403 = 403;
        public static final int ERROR_404 = 404;
        public static final int ERROR_405 = 405;
        public static final int ERROR_406 = 406;
        public static final int ERROR_407 = 407;
        public static final int ERROR_408 = 408;

        /**
         * The private constructor keeps this constants-only holder from being created.
         */
        private ErrorCode2() {
        }
    }

    /** Log stage identifiers */
    public static final class LogStage {
        // Crash origin
        public static String CRASH_ORIGIN = "crash_origin";
        // Crash start
        public static String CRASH_START = "crash_start";
        // Crash mid
        public static String CRASH_MID = "crash_mid";
        // Crash end
        public static String CRASH_END = "crash_end";
        // Log start
        public static String LOG_START = "log_start";
        // Log step prefix
        public static String LOG_STEP_PREFIX = "log_step_";
        // Log error
        public static String LOG_ERR = "log_err";
        // Log end
        public static String LOG_END = "log_end";
        // Upload start
        public static String UPLOAD_START = "upload_start";
        // Upload end
        public static String UPLOAD_END = "upload_end";
        // Mark alog
        public static String MARK_ALOG = "mark_alog";
        // Collect alog
        public static String COLLECT_ALOG = "collect_alog";
        // Upload alog
        public static String UPLOAD_ALOG = "upload_alog";
        // Crash callback
        public static String CRASH_CALLBACK = "crash_callback";
    }

    /** Event keys */
    public static final class EventKey {
        /** Event time */
        public static final String EVENT_TIME = "event_time";
        /** Event name */
        public static final String EVENT = "event";
        /** Event type */
        public static final String EVENT_TYPE = "event_type";
        /** Crash summary */
        public static final String CRASH_SUMMARY = "crash_summary";
        /** Crash type */
        public static final String CRASH_TYPE = "crash_type";
        /** State */
        public static final String STATE = "state";
        /** Error info */
        public static final String ERROR_INFO = "error_info";
        /** Unique identifier */
        public static final String UUID = "uuid";
    }

    /**
     * This top-level compile-time constant is inlined into callers, so its value is fixed in each
     * caller at build time.
     */
    public static final String OS_NAME = "Android";

}
