package gsdk.impl.rating;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the rating dialog's events to the event log. */
public final class RatingEventReporter {
    private RatingEventReporter() {
    }

    public static void reportShow() {
        send("gsdk_rating_show", new JSONObject());
    }

    /** @param result "good", "bad" or "cancel" */
    public static void reportResult(String result) {
        JSONObject params = new JSONObject();
        try {
            params.put("result", result);
        } catch (JSONException e) {
            RatingLog.error(e.toString());
        }
        send("gsdk_rating_result", params);
    }

    private static void send(String event, JSONObject params) {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            service.sendLog(event, params);
        }
    }
}
