package gsdk.library.wrapper_net;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A message of the long connection: its headers and body. */
public class NetResponse {
    private final Map<String, String> headers;
    private final byte[] body;

    public NetResponse(Map<String, String> headers, byte[] body) {
        this.headers = headers == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(headers);
        this.body = body == null ? new byte[0] : body;
    }

    /** The header's value (names compare without case), or null. */
    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    public byte[] body() {
        return body;
    }
}
