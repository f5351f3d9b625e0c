package gsdk.library.wrapper_utility;

import android.util.Pair;

import com.bytedance.common.utility.DummyNetworkClient;

import java.util.List;
import java.util.Map;

/**
 * The HTTP client the SDK's libraries send through. The app installs its own with setDefault;
 * until then every request fails.
 */
public abstract class NetworkClient {

    /** Per-request options handed on to the installed client. */
    public static class RequestContext {
        public boolean addCommonParams = true;
    }

    private static NetworkClient defaultClient = new DummyNetworkClient();

    public static void setDefault(NetworkClient client) {
        if (client != null) {
            defaultClient = client;
        }
    }

    public static NetworkClient getDefault() {
        return defaultClient;
    }

    public abstract String get(String url, Map<String, String> headers, RequestContext context) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
                                RequestContext context) throws Exception;

    public String post(String url, byte[] data, Map<String, String> headers, RequestContext context) throws Exception {
        throw new UnsupportedOperationException("byte post");
    }

    public String get(String url) throws Exception {
        return get(url, null, new RequestContext());
    }

    /** Posts a body of the given content type; gzip marks it for compression by the client. */
    public String post(String url, byte[] data, boolean gzip, String contentType, boolean addCommonParams)
            throws Exception {
        Map<String, String> headers = new java.util.HashMap<>();
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        if (gzip) {
            headers.put("Content-Encoding", "gzip");
            data = gzip(data);
        }
        RequestContext context = new RequestContext();
        context.addCommonParams = addCommonParams;
        return post(url, data, headers, context);
    }

    private static byte[] gzip(byte[] data) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }
}
