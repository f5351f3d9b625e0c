package gsdk.library.wrapper_net;

/** Where the network module finds the app-wide resource cache (none until one is set). */
public final class ServiceLocator {
    private static volatile ResourceCache resourceCache;

    private ServiceLocator() {
    }

    public static ResourceCache getResourceCache() {
        return resourceCache;
    }

    public static void setResourceCache(ResourceCache cache) {
        resourceCache = cache;
    }
}
