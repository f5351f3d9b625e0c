package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.OkClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** API services by host: one retrofit a host, over the default okhttp client. */
public final class NetServiceFactory {
    private static final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    private NetServiceFactory() {
    }

    public static <T> T createService(String host, Class<T> service) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        Retrofit retrofit = retrofits.computeIfAbsent(host,
                h -> new Retrofit.Builder().setEndpoint(h).client(OkClient::new).build());
        return retrofit.create(service);
    }
}
