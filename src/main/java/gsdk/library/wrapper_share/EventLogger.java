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
        SharePanelParams params = new SharePanelParams();
        params.setPanelTitle(service);
        params.setSourceType(status);
        params.setShareData(category);
        params.setChannelData(metric);
        params.setPanelConfig(extra);
        ShareConfigManager.getInstance().reportSdkMonitorEvent(ShareConfigManager.getInstance().getAppId(), params);
    }
}
