package gsdk.library.wrapper_net;

/** The app-wide cache of connection resources, by key. */
public interface ResourceCache {
    void remove(String key);
}
