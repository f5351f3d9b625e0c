/*
 * Declares one yes-or-no query that implementers answer through isEnabled.
 */
package gsdk.library.wrapper_vesdk;

public interface FeatureGate {
    boolean isEnabled();
}
