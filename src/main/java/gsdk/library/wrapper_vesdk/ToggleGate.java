/*
 * Declares one boolean query, isActive, that each implementer must answer.
 */
package gsdk.library.wrapper_vesdk;

public interface ToggleGate {
    boolean isActive();
}
