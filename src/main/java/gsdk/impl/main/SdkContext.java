package gsdk.impl.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;

import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's application context and process name.
 */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The application context the SDK was started with. */
    public Context getContext() {
        return NetworkUtils2.appContext;
    }

    /** The name the system gave this process (Android 9 on), else null. */
    public static String getProcessName() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }

    private volatile WebViewConfigStore configStore;
    private final String sessionId = UUID.randomUUID().toString();

    /** The same instance; the web view's reports ask for it with their context. */
    public static SdkContext getInstance(Context context) {
        return INSTANCE;
    }

    /** The web view side's own stored state. */
    public WebViewConfigStore getConfigStore() {
        if (configStore == null) {
            synchronized (this) {
                if (configStore == null) {
                    configStore = new WebViewConfigStore(getContext());
                }
            }
        }
        return configStore;
    }

    /** A switch from the SDK settings; the default when there are none or the key is absent. */
    public boolean getBoolean(String key, boolean defaultValue) {
        IGsdkSettingsService settings = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        JSONObject json = settings == null ? null : settings.getSDKSettings();
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    /** 1 while pages are shown by TTWebView, 0 on the system WebView. */
    public int getSdkFlag() {
        return TTWebSdk.isTTWebView() ? 1 : 0;
    }

    public String getDeviceId(boolean allowEmpty) {
        String deviceId = DeviceRegisterManager.getDeviceId();
        return deviceId == null && allowEmpty ? "" : deviceId;
    }

    public String getSessionId(boolean allowEmpty) {
        return sessionId;
    }

    public String getUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(getContext());
        } catch (RuntimeException e) {
            return System.getProperty("http.agent", "");
        }
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("device_id", getDeviceId(true));
        headers.put("session_id", sessionId);
        headers.put("user_agent", getUserAgent());
        return headers;
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", getDeviceId(true));
        params.put("channel", DeviceInfoStore.getChannel());
        params.put("ac", String.valueOf(getNetworkType()));
        return params;
    }

    public int getNetworkType() {
        return gsdk.library.wrapper_utility.NetworkUtils.getNetworkType(getContext()).getValue();
    }
}
