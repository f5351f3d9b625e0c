package gsdk.impl.main;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads assets/config.json: its "app" object into the SdkConfig, its "sdk" object as the raw
 * config and its "channel" object as the channel config map.
 */
public class SdkConfigHolder {

    public static class InitConfig {
        public SdkConfig sdkConfig;
        /** The same config, read for the app identity. */
        public SdkConfig appInfo;
        /** The same config, read for the channel identity. */
        public SdkConfig channelConfig;
        public Map<String, Object> moduleApis = new HashMap<>();
    }

    public InitConfig load(Context context) {
        JSONObject root;
        try (InputStream in = context.getAssets().open("config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            root = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("assets/config.json missing or invalid", e);
        }
        JSONObject app = root.optJSONObject("app");
        if (app == null) {
            app = new JSONObject();
        }
        SdkConfig config = new SdkConfig();
        config.appId = app.optString("app_id");
        config.packageName = app.optString("package_name", context.getPackageName());
        config.channel = app.optString("channel");
        config.channelOp = app.optString("channel_op");
        config.channel_data = app.optString("channel_data");
        config.updateVersionCode = app.optInt("update_version_code");
        config.mainActivityName = app.optString("main_activity");
        config.launchActivityName = app.optString("launch_activity");
        config.screenOrientation = app.optString("screen_orientation");
        config.isNeedVisitor = app.optBoolean("is_need_visitor");
        config.isPrivate = app.optBoolean("is_private");
        config.isNeedPrivacyProtection = app.optBoolean("is_need_privacy_protection");
        config.hasSplash = app.optBoolean("has_splash");
        config.splashInterval = app.optInt("splash_interval");
        config.cleanApp = app.optBoolean("clean_app");
        config.openLaunchTrace = app.optBoolean("open_launch_trace");
        config.mIsBoe = app.optBoolean("is_boe");
        config.mIsSandBox = app.optBoolean("is_sandbox");
        config.mIsDebug = app.optBoolean("debug");
        config.gsdkInitTimeout = app.optLong("gsdk_init_timeout");
        JSONObject sdk = root.optJSONObject("sdk");
        if (sdk != null) {
            config.rawConfig = sdk;
        }
        InitConfig initConfig = new InitConfig();
        initConfig.sdkConfig = config;
        initConfig.appInfo = config;
        initConfig.channelConfig = config;
        JSONObject channel = root.optJSONObject("channel");
        if (channel != null) {
            for (Iterator<String> keys = channel.keys(); keys.hasNext(); ) {
                String key = keys.next();
                initConfig.moduleApis.put(key, channel.opt(key));
            }
        }
        return initConfig;
    }
}
