/*
 * Contract for components that are initialised, released and checked for readiness.
 */
package gsdk.library.wrapper_apm;

public interface Tracer {
    void init();

    void release();

    boolean isReady();
}
