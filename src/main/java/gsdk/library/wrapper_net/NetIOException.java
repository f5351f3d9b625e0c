package gsdk.library.wrapper_net;

import java.io.IOException;

/** An I/O failure inside the network client (as opposed to an HTTP error status). */
public class NetIOException extends IOException {
    public NetIOException(String message) {
        super(message);
    }

    public NetIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
