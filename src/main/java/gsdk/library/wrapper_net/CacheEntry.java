package gsdk.library.wrapper_net;

/** A cached connection resource, released when the network changes. */
public interface CacheEntry {
    void release();
}
