package gsdk.library.wrapper_apm;

import java.util.Map;

/** Values of each APM report that change while the app runs. */
public interface ef {
    /** Common request params (device ids, app ids). */
    Map<String, String> a();

    /** The event-log session id. */
    String b();

    /** The signed-in user's id, 0 when none. */
    long c();
}
