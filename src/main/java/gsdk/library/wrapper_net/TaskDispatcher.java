package gsdk.library.wrapper_net;

/** Runs network request tasks; streaming ones apart from the rest. */
public interface TaskDispatcher {
    void dispatchNormal(RequestTask task);

    void dispatchStreaming(RequestTask task);
}
