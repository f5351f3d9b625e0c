package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Log and event sink of the device-data collectors.
 */
public interface LogPrinter2 {
    void printLog(String log);

    void onEvent(String name, JSONObject params);
}
