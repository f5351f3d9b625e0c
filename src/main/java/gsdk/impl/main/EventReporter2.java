/*
 * Contract for reporting a named event with separate parameter and option maps.
 */
package gsdk.impl.main;

import java.util.Map;

public interface EventReporter2 {
	void reportEvent(String eventName, Map<String, Object> params, Map<String, Object> options);
}
