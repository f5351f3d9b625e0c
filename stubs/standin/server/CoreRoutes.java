// The stand-in server's endpoints for the core part: remote settings and the emulator verdict.
package standin.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class CoreRoutes {
    /** Settings documents the server hands out, by scope ("sdk" or "app") then by app id. */
    private static final Map<String, JSONObject> SETTINGS = new LinkedHashMap<>();

    private CoreRoutes() {
    }

    public static void register() {
        StandInServer.route("/service/settings/v3/", CoreRoutes::settings);
        StandInServer.route("/gsdk/device/emulator", CoreRoutes::emulator);
    }

    /** Publishes a settings document for an app: what its next settings request gets. */
    public static synchronized void putSettings(String scope, String appId, JSONObject settings) {
        SETTINGS.put(scope + "/" + appId, settings);
    }

    private static synchronized JSONObject settingsFor(String scope, String appId) throws JSONException {
        JSONObject stored = SETTINGS.get(scope + "/" + appId);
        return stored == null ? new JSONObject() : new JSONObject(stored.toString());
    }

    /**
     * GET /service/settings/v3/: an SDK-scope request names a caller_name, an app-scope one does
     * not. The answer is the document published for the app id ("aid") in that scope. Settings
     * are kept by app, so a request that names no app is refused (a message other than "success",
     * no data): the SDK then hands its listeners nothing and they wait for the real answer.
     */
    private static StandInServer.Response settings(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String scope = params.containsKey("caller_name") ? "sdk" : "app";
        String appId = params.getOrDefault("aid", "");
        if (appId.isEmpty()) {
            return StandInServer.Response.json(new JSONObject().put("message", "no app id").toString());
        }
        JSONObject vidInfo = new JSONObject().put("scope", scope).put("aid", appId);
        JSONObject data = new JSONObject().put("settings", settingsFor(scope, appId)).put("vid_info", vidInfo);
        return StandInServer.Response.json(new JSONObject().put("message", "success").put("data", data).toString());
    }

    /** GET /gsdk/device/emulator: judged from the device model the common parameters carry. */
    private static StandInServer.Response emulator(StandInServer.Request request) throws JSONException {
        String model = request.params().getOrDefault("device_model", "").toLowerCase(Locale.ROOT);
        boolean emulator = model.contains("emulator") || model.contains("sdk_gphone") || model.startsWith("generic");
        JSONObject data = new JSONObject().put("is_emulator", emulator);
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success").put("data", data).toString());
    }
}
