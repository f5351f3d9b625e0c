/*
 * Single-method callback that reports whether some condition currently holds.
 */
package gsdk.library.wrapper_apm;

public interface Condition {
  boolean check();
}
