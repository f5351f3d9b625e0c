package gsdk.library.wrapper_net;

/** Open, close and error of the long connection. */
public interface ConnectionListener {
    void onOpen();

    void onClose();

    void onError(Throwable e);
}
