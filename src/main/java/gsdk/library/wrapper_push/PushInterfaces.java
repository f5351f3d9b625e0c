package gsdk.library.wrapper_push;

/** The services the push SDK looks up in its ServiceRegistry. */
public interface PushInterfaces {
    /** Says how the push service restarts: START_NOT_STICKY when true. */
    interface RemoteMessengerStub extends ServiceBase {
        boolean isStartNotSticky();
    }
}
