package gsdk.library.wrapper_share;

import org.json.JSONObject;

/**
 * Sends one SDK-monitor event of the share library to the event config: the service name and
 * status with its category, metric and extra objects.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void monitorEvent(String service, int status, JSONObject duration, JSONObject category,
                                    JSONObject metric, JSONObject extra) {
        ShareMonitorEvent params = new ShareMonitorEvent();
        params.setServiceName(service);
        params.setStatus(status);
        params.setCategory(category);
        params.setMetric(metric);
        params.setExtra(extra);
        ShareConfigManager.getInstance().reportSdkMonitorEvent(ShareConfigManager.getInstance().getAppId(), params);
    }
}
