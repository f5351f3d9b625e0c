package gsdk.library.wrapper_device_register;

/** Told when the log session changes. */
public interface SessionListener {
    void onSessionChanged(String sessionId);
}
