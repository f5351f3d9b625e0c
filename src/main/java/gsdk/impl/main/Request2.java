package gsdk.impl.main;

import java.util.Map;

public class Request2 {
    public static final int DEFAULT_TIMEOUT = 3000;
    public String body;
    public Map<String, String> headers;
    /**
     * Null or empty is sent as GET by HttpRequester.
     */
    public String method;
    public String url;
    /**
     * Milliseconds, used for both the connect and read timeouts.
     */
    public int timeout = 3000;

    public Request2(String url) {
        this.url = url;
    }
}
