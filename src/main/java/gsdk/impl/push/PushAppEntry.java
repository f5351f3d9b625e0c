package gsdk.impl.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import gsdk.library.wrapper_push.PushConfigStore;
import gsdk.library.wrapper_utility.Logger;

/**
 * A registered app as PushManager keeps it. Its text form (toString, parse) is one JSON object,
 * so entries can be joined with "@". The device ids come from the ssids AppLog handed on.
 */
public class PushAppEntry implements PushApp {
    long id;
    String name;
    String packageName;
    String serviceName;
    String secret;
    String appName;
    String extra;

    void parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        id = json.getLong("id");
        name = json.optString("name");
        packageName = json.optString("package_name");
        serviceName = json.optString("service_name");
        secret = json.optString("secret");
        appName = json.optString("app_name");
        extra = json.optString("extra");
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("id", id).put("name", name).put("package_name", packageName)
                    .put("service_name", serviceName).put("secret", secret).put("app_name", appName)
                    .put("extra", extra).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static String ssid(String key) {
        Map<String, String> ssids = new HashMap<>();
        PushConfigStore.getInstance().loadSSIDs(ssids);
        return ssids.get(key);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getAppId() {
        return id;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getClientUdid() {
        return ssid("clientudid");
    }

    @Override
    public String getDeviceId() {
        return ssid("device_id");
    }

    @Override
    public long getInstallId() {
        try {
            return Long.parseLong(ssid("install_id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /** A data packet is a text message whose text is the push JSON. */
    @Override
    public void onData(Context context, byte[] data) {
        TextPushMessage message = new TextPushMessage();
        message.parse(data);
        try {
            MessageHelper.sendPushMessage(context, new JSONObject(message.text), 1, packageName);
        } catch (JSONException | NullPointerException e) {
            PushErrorLogger.logError(e);
        }
    }

    @Override
    public void onStateChanged(StateChange stateChange) {
        if (Logger.isEnabled()) {
            Logger.log("BDPush_Self", "app " + id + " state " + stateChange.getToState());
        }
    }
}
