package gsdk.library.wrapper_device_register;

import android.os.Build;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The common request params built from the registered ids, and who waits for the ids. */
public final class CallbackRegistry {
    private static final List<Callback2> callbacks = new CopyOnWriteArrayList<>();
    private static volatile RegistryCallback registryCallback;
    private static volatile String registryValue = "";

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

    public static void setCallback(RegistryCallback callback) {
        registryCallback = callback;
    }

    public static void setRegistryValue(String value) {
        registryValue = value;
    }

    static String getRegistryValue() {
        return registryValue;
    }

    /** The url with the common params added to its query. */
    public static String addCommonParams(String url, boolean withIds) {
        StringBuilder sb = new StringBuilder(url);
        appendCommonParams(sb, withIds);
        return sb.toString();
    }

    public static void appendCommonParams(StringBuilder sb, boolean withIds) {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        putCommonParams(params, withIds);
        char separator = sb.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(separator).append(android.net.Uri.encode(param.getKey())).append('=')
                    .append(android.net.Uri.encode(param.getValue()));
            separator = '&';
        }
    }

    /** A device id the server did not give: empty, too short or one character repeated. */
    public static boolean isBadDeviceId(String deviceId) {
        return !DeviceIdValidator.isValidId(deviceId);
    }

    /** The HTTP status of a failed request (0 when it has none); its message goes into messages[0]. */
    public static int reportThrowable(Throwable t, String[] messages) {
        if (messages != null && messages.length > 0) {
            messages[0] = String.valueOf(t);
        }
        return t instanceof gsdk.library.wrapper_utility.HttpResponseException
                ? ((gsdk.library.wrapper_utility.HttpResponseException) t).getStatusCode() : 0;
    }

    /**
     * Sends a log request encrypted. No cipher of the log servers is known here, so this refuses, and
     * the callers take their plain-post branch.
     */
    public static String sendEncrypted(String url, byte[] data, android.content.Context context, boolean urgent) {
        throw new UnsupportedOperationException("no log encryption");
    }
}
