package gsdk.library.wrapper_apm;

/**
 * This interface has a single abstract method, so a lambda or method reference can supply the
 * value.
 */
public interface ValueSupplier {
    /**
     * @return The value.
     */
    String get();
}
