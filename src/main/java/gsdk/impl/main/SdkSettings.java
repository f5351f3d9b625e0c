package gsdk.impl.main;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;

/**
 * Reads single values from the SDK settings last fetched from the settings server. Until the
 * settings service is registered, every key answers its default.
 */
public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        IGsdkSettingsService settings = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        return settings == null ? defaultValue : settings.getSDKSettings().optBoolean(key, defaultValue);
    }
}
