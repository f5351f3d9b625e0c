package gsdk.library.wrapper_sdk_monitor;

import org.json.JSONObject;

/**
 * Plain holder of an API event ("api_error" or "api_all") whose package-private fields EventBuffer
 * reads when reporting.
 */
public class ApiEvent {
    public ApiEvent(String name, JSONObject category, JSONObject metric, int value, JSONObject extra,
                    JSONObject logInfo, String host, String aid) {
        this.name = name;
        this.category = category;
        this.metric = metric;
        this.value = value;
        this.extra = extra;
        this.logInfo = logInfo;
        this.host = host;
        this.aid = aid;
    }
    String name;
    JSONObject category;
    JSONObject metric;
    int value;
    JSONObject extra;
    JSONObject logInfo;
    String host;
    String aid;
}
