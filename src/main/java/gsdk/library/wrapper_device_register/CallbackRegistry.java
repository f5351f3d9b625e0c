package gsdk.library.wrapper_device_register;

import android.os.Build;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The common request params built from the registered ids, and who waits for the ids. */
public final class CallbackRegistry {
    private static final List<Callback2> callbacks = new CopyOnWriteArrayList<>();

    private CallbackRegistry() {
    }

    public static void addCallback(Callback2 callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    static List<Callback2> getCallbacks() {
        return callbacks;
    }

    /**
     * Puts the app and device params every SDK request carries; withIds adds the device's own
     * ids (openudid, clientudid) to device_id and iid.
     */
    public static void putCommonParams(Map<String, ? super String> params, boolean withIds) {
        putBasicParams(params, withIds);
        params.put("device_platform", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device_type", Build.MODEL);
        params.put("device_brand", Build.BRAND);
        params.put("version_name", DeviceInfoStore.getVersionName());
    }

    public static void putBasicParams(Map<String, ? super String> params, boolean withIds) {
        putIfNotEmpty(params, "aid", DeviceInfoStore.getAppId() == 0 ? "" : String.valueOf(DeviceInfoStore.getAppId()));
        putIfNotEmpty(params, "channel", DeviceInfoStore.getChannel());
        putIfNotEmpty(params, "device_id", DeviceRegisterManager.getDeviceId());
        putIfNotEmpty(params, "iid", DeviceRegisterManager.getInstallId());
        if (withIds) {
            putIfNotEmpty(params, "openudid", DeviceRegisterManager.getOpenUdid());
            putIfNotEmpty(params, "clientudid", DeviceRegisterManager.getClientUdid());
        }
    }

    private static void putIfNotEmpty(Map<String, ? super String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
