package gsdk.impl.main;

import android.content.Context;
import android.webkit.WebSettings;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.lynx.webview.TTWebSdk;

import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;
import gsdk.library.wrapper_utility.NetworkUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The web view side's view of the app: its context, the switches it reads from the SDK settings,
 * the ids and headers its reports carry, and its own stored state.
 */
public final class SdkContext {
    private static volatile SdkContext instance;

    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private final WebViewConfigStore configStore;

    private SdkContext(Context context) {
        this.context = context.getApplicationContext();
        this.configStore = new WebViewConfigStore(this.context);
    }

    /** Made once, from the first context given. */
    public static SdkContext getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null && context != null) {
                    instance = new SdkContext(context);
                }
            }
        }
        return instance;
    }

    public static SdkContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public WebViewConfigStore getConfigStore() {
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
            return WebSettings.getDefaultUserAgent(context);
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
        return NetworkUtils.getNetworkType(context).getValue();
    }
}
