package gsdk.library.wrapper_sdk_monitor;

import org.json.JSONObject;

/**
 * Plain holder of a service event whose package-private fields EventBuffer reads when reporting.
 */
public class ServiceEvent {
    public ServiceEvent(String service, int value, JSONObject category, JSONObject metric, JSONObject extra,
                        JSONObject logInfo, String aid) {
        this.service = service;
        this.value = value;
        this.category = category;
        this.metric = metric;
        this.extra = extra;
        this.logInfo = logInfo;
        this.aid = aid;
    }
    String service;
    int value;
    JSONObject category;
    JSONObject metric;
    JSONObject extra;
    JSONObject logInfo;
    String aid;
}
