package gsdk.impl.main;

/** The web view's trouble events, each with its code. */
public enum MonitorEvent {
    CRASH_TOO_MANNY(-101, "crash_too_many"),
    COOKIE_ERROR(-201, "cookie_error"),
    COOKIE_GETGETINSTANCEERRO(-202, "cookie_get_instance_error");

    private final int code;
    private final String eventName;

    MonitorEvent(int code, String eventName) {
        this.code = code;
        this.eventName = eventName;
    }

    public int getCode() {
        return code;
    }

    public String getEventName() {
        return eventName;
    }
}
