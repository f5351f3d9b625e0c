package gsdk.impl.main;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how an IP location step ended (a status code and its message) to the SDK monitor.
 */
public final class LocationStatusReporter {
    private LocationStatusReporter() {
    }

    public static void reportLocationStatus(int status, String message) {
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (monitor == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("message", message);
        } catch (JSONException ignored) {
        }
        monitor.monitorStatusAndDuration("gsdk_location_status", status, null, extra);
    }
}
