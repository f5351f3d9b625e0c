package gsdk.library.wrapper_service_manager;

/** Told once when ServiceManager2 first creates the service it waits for. */
public interface ServiceCallback<T> {
    void onServiceCreated(T service);
}
