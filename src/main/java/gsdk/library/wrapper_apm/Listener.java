package gsdk.library.wrapper_apm;

/** Listener of a RetryConfig's retry results. */
public interface Listener {
}
