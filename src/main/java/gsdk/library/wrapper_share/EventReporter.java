/*
 * Forwards named app-log events and their JSON parameters to the ShareConfigManager singleton.
 */
package gsdk.library.wrapper_share;

import org.json.JSONObject;

public class EventReporter {
    public static void report(String name, JSONObject param) {
        ShareConfigManager.getInstance().reportAppLogEvent(name, param);
    }
}
