/*
 * Exposes three boolean status queries and a reset operation.
 */
package gsdk.impl.main;

public interface StatusProbe {
    boolean isActive();

    boolean isEnabled();

    boolean isReady();

    void reset();
}
