package gsdk.library.wrapper_applog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events sent before AppLog's init and hands them on once it has started. */
public class MessageEndpoint {
    private static final MessageEndpoint INSTANCE = new MessageEndpoint();
    private final List<Object[]> cached = new ArrayList<>();

    public static MessageEndpoint getInstance() {
        return INSTANCE;
    }

    public void cacheEvent(String category, String tag, String label, long value, long extValue, boolean fromMonitor,
                           JSONObject userProps) {
        synchronized (cached) {
            cached.add(new Object[]{category, tag, label, value, extValue, fromMonitor, userProps});
        }
    }

    /** Hands the kept events on to the log. */
    public void start() {
        List<Object[]> events;
        synchronized (cached) {
            events = new ArrayList<>(cached);
            cached.clear();
        }
        for (Object[] e : events) {
            AppLog.onEventFull(null, (String) e[0], (String) e[1], (String) e[2], (Long) e[3], (Long) e[4],
                    (Boolean) e[5], (JSONObject) e[6]);
        }
    }
}
