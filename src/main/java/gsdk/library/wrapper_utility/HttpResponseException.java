package gsdk.library.wrapper_utility;

import java.io.IOException;

/** An HTTP answer with a status other than 2xx. */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
