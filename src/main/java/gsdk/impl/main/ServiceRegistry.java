package gsdk.impl.main;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map from an interface to the implementation the host registered for it.
 */
public final class ServiceRegistry {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static <T> void register(Class<T> clazz, T service) {
        if (clazz != null && service != null) {
            services.put(clazz, service);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        return (T) services.get(clazz);
    }
}
