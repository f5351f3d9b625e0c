package gsdk.library.wrapper_apm;

import java.util.Map;

/** Values of each APM report that change while the app runs. */
public interface ApmDynamicParams {
    /** Common request params (device ids, app ids). */
    Map<String, String> getCommonParams();

    /** The event-log session id. */
    String getSessionId();

    /** The signed-in user's id, 0 when none. */
    long getUid();
}
