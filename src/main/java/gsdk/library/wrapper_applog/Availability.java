/*
 * Single-method contract callers query to learn whether something is currently usable.
 */
package gsdk.library.wrapper_applog;

public interface Availability {
    boolean isAvailable();
}
