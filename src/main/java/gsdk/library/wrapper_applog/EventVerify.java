package gsdk.library.wrapper_applog;

/**
 * Event checking: when a verify host is set and on, each sent event is also posted there so a
 * tester can see it.
 */
public class EventVerify {
    private static final EventVerify INSTANCE = new EventVerify();
    private volatile String host = "";
    private volatile boolean enabled;

    public static EventVerify inst() {
        return INSTANCE;
    }

    public void a(String host) {
        this.host = host == null ? "" : host;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHost() {
        return host;
    }

    public boolean isEnabled() {
        return enabled && !host.isEmpty();
    }
}
