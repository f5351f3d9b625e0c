/*
 * Holds string constants for page and launch tracing: Android lifecycle method names, event and
 * trace names, and field keys for trace records. The interface has no methods, so callers read
 * these fields directly.
 */
package gsdk.library.wrapper_apm;

public interface PageTraceKeys {

    /**
     * These three fragment callback names hold the same strings as the hook names declared further
     * down.
     */
    String ON_CREATE_VIEW_CALLBACK = "onCreateView";
    String ON_VIEW_CREATED_CALLBACK = "onViewCreated";
    String ON_ACTIVITY_CREATED_CALLBACK = "onActivityCreated";

    String LOG_TAG = "[tt_apm]";
    /**
     * Event names and trace names below share values, so "start" and "page_load" each serve as
     * both.
     */
    String START_EVENT = "start";
    String PAGE_LOAD_EVENT = "page_load";

    String SCENE = "scene";
    String IS_FIRST = "is_first";
    String IS_MAIN = "is_main";
    String PAGE_TYPE = "page_type";
    String ACTIVITY = "activity";
    String FRAGMENT = "fragment";
    String START_MODE = "start_mode";
    String START_TRACE_NAME = "start";
    String PAGE_LOAD_TRACE_NAME = "page_load";
    String METHOD_TRACE = "method_trace";
    String JSON_TRACE = "json_trace";
    String DB_TRACE = "db_trace";
    String BEGIN_TIME = "begin_time";
    String END_TIME = "end_time";

    /**
     * These are Activity lifecycle method names, as spelled in the Android framework.
     */
    String ON_CREATE_CALLBACK = "onCreate";
    String ON_START_CALLBACK = "onStart";
    String ON_RESUME_CALLBACK = "onResume";
    String ON_WINDOW_FOCUS_CHANGED_CALLBACK = "onWindowFocusChanged";

    String ON_CREATE_VIEW_HOOK = "onCreateView";
    String ON_VIEW_CREATED_HOOK = "onViewCreated";
    String ON_ACTIVITY_CREATED_HOOK = "onActivityCreated";
    String ON_CREATE_HOOK = "onCreate";
    String ON_RESUME_HOOK = "onResume";
}
