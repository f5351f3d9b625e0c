package gsdk.impl.main;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import gsdk.library.wrapper_applog.TeaAgent;
import gsdk.library.wrapper_device_register.CallbackRegistry;
import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;

/**
 * The SDK's device and event-log info, read from the device register and the event log.
 */
public class DefaultAppLogContext implements SdkInfo {
    private static final String KEY_OPEN_UDID = "openudid";

    @Override
    public void fillDeviceMap(Map<String, String> map) {
        DeviceRegisterManager.fillDeviceIds(map);
    }

    @Override
    public void fillCustomMap(Map<String, String> map, boolean reentrant) {
        CallbackRegistry.putCommonParams(map, true);
    }

    @Override
    public void fillJson(JSONObject json, boolean reentrant) {
        JSONObject header = TeaAgent.getHeader();
        for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                json.put(key, header.get(key));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public String getDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    @Override
    public String getStringValue(String key, boolean reentrant) {
        return TeaAgent.getHeader().optString(key, null);
    }

    @Override
    public String getOpenUdidKey() {
        return KEY_OPEN_UDID;
    }

    @Override
    public String getIid() {
        return DeviceRegisterManager.getInstallId();
    }

    @Override
    public String getUserId() {
        return TeaAgent.getHeader().optString("user_id", "");
    }

    @Override
    public void refresh() {
        TeaAgent.flush();
    }

    @Override
    public void release() {
    }

    @Override
    public String getChannel(Context context) {
        return DeviceInfoStore.getChannel();
    }

    /**
     * Adds the app and device params (aid, channel, device_id, iid ...) that the URL does not
     * already carry; isApi also adds the device's own udids.
     */
    @Override
    public String addCommonParams(String url, boolean isApi) {
        if (url == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        CallbackRegistry.putCommonParams(params, isApi);
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
