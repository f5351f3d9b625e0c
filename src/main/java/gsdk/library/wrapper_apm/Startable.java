/*
 * Declares a start and stop callback pair for implementers.
 */
package gsdk.library.wrapper_apm;

public interface Startable {
  void onStart();

  void onStop();
}
