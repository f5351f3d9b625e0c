package gsdk.impl.main;

import java.nio.charset.StandardCharsets;

/**
 * Posts the collectors' JSON through the HttpClient the host registered.
 */
public class NetworkClient {

    /** The response body, or null when no client is registered or the request failed. */
    public String postJson(String url, String json) {
        HttpClient client = ServiceRegistry.get(HttpClient.class);
        if (client == null) {
            AppExecutor.log("no HttpClient registered, dropping upload to " + url);
            return null;
        }
        try {
            return client.post(url, json.getBytes(StandardCharsets.UTF_8), true, false, "application/json; charset=utf-8");
        } catch (Exception e) {
            AppExecutor.log("upload to " + url + " failed: " + e);
            return null;
        }
    }
}
