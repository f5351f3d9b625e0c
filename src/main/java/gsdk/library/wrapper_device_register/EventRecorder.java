package gsdk.library.wrapper_device_register;

import android.content.Context;

/** The storage that also counts the register's events and keeps the current session. */
public class EventRecorder extends Storage {

    EventRecorder(Context context) {
        super(context);
    }

    public void updateSession(String sessionId) {
        prefs.edit().putString("session_id", sessionId).apply();
        DeviceRegister.notifySession(sessionId);
    }

    public String getSession() {
        return prefs.getString("session_id", null);
    }

    public void recordEvent(Context context, String subKey) {
        prefs.edit().putInt("event_" + subKey, getEventCount(subKey) + 1).apply();
    }

    public int getEventCount(String subKey) {
        return prefs.getInt("event_" + subKey, 0);
    }
}
