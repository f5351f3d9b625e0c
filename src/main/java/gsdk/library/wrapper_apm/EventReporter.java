/*
 * Callback for emitting a named event under a category with JSON extras.
 */
package gsdk.library.wrapper_apm;

import org.json.JSONObject;

public interface EventReporter {
  void onEvent(String category, String eventName, JSONObject extra);
}
