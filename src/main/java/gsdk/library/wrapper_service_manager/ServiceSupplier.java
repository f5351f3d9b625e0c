package gsdk.library.wrapper_service_manager;

/** Builds a service the first time ServiceManager2.get asks for it. */
public interface ServiceSupplier<T> {
    T get();
}
