package gsdk.library.wrapper_net;

/** Told of each request task as it is dispatched. */
public interface TaskHandler {
    void onDispatch(RequestTask task);
}
