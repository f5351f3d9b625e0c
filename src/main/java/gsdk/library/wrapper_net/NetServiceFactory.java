package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.OkClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API services by host: one retrofit a host, over the default okhttp client; its requests get the
 * app's common parameters through the request verify interceptor.
 */
public final class NetServiceFactory {
    private static final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    private NetServiceFactory() {
    }

    public static <T> T createService(String host, Class<T> service) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        Retrofit retrofit = retrofits.computeIfAbsent(host,
                h -> new Retrofit.Builder().setEndpoint(h).client(OkClient::new)
                        .addInterceptor(new RequestVerifyInterceptor()).build());
        return retrofit.create(service);
    }
}
