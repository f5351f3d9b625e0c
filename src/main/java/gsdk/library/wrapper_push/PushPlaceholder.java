/*
 * Declares no fields or methods, so an instance carries nothing beyond its class.
 */
package gsdk.library.wrapper_push;

public class PushPlaceholder {
}
