/*
 * Marker interface with no methods; ServiceRegistry accepts only its implementations as services.
 */
package gsdk.library.wrapper_push;

public interface ServiceBase {
}
