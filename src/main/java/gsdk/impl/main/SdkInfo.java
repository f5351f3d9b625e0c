package gsdk.impl.main;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface SdkInfo {

    void fillDeviceMap(Map<String, String> map);

    void fillCustomMap(Map<String, String> map, boolean reentrant);

    void fillJson(JSONObject json, boolean reentrant);

    /** The URL with the app's common params added (isApi: an SDK API request); an info without any leaves it. */
    default String addCommonParams(String url, boolean isApi) {
        return url;
    }

    String getDeviceId();

    String getStringValue(String key, boolean reentrant);

    /**
     * The adapter reads the open UDID from fillDeviceMap output under this key.
     */
    String getOpenUdidKey();

    String getIid();

    String getUserId();

    void refresh();

    void release();

    String getChannel(Context context);

    /** Server settings handed on by the network stack; an info that keeps none ignores them. */
    default void applySettings(JSONObject json, boolean flag) {
    }
}
