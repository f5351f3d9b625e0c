package gsdk.impl.main;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Values the SDK keeps from init for the whole process: the app context, the config, the channel
 * config, this launch's session and the last memory-trim level the system reported.
 */
public class NetworkUtils2 {
    public static Context appContext;

    protected SdkConfig config;
    protected Map<String, Object> channelConfig;

    private final String sessionValue = UUID.randomUUID().toString();
    private volatile int memoryLevel;

    public void init(Context context, SdkConfig config) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                memoryLevel = level;
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                memoryLevel = ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
            }
        });
    }

    /** The config's debug flag, or the debug switch (setDebug; restored from storage at init). */
    public boolean isDebug() {
        return config != null && config.mIsDebug || DebugFlagManager.isDebugActive();
    }

    public String getSessionValue() {
        return sessionValue;
    }

    /** "boe", "sandbox" or "online", from the config's environment switches. */
    public String getEnv() {
        if (config != null && config.mIsBoe) {
            return "boe";
        }
        if (config != null && config.mIsSandBox) {
            return "sandbox";
        }
        return "online";
    }

    public void sendLog(String event, JSONObject params) {
        sendLog(false, event, params);
    }

    /** With addPrefix the event is sent as "gsdk_" + event. */
    public void sendLog(boolean addPrefix, String event, JSONObject params) {
        AppLogNewUtils.onEventV3(addPrefix ? "gsdk_" + event : event, params == null ? new JSONObject() : params);
    }

    public int getMemoryLevel() {
        return memoryLevel;
    }

    public static boolean isNetworkAvailable() {
        return NetworkChecker.isNetworkAvailable(appContext);
    }
}
