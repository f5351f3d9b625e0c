package gsdk.impl.main;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the one configured instance of each device-data component.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> clazz, T instance) {
        if (clazz != null && instance != null) {
            instances.put(clazz, instance);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        return (T) instances.get(clazz);
    }
}
