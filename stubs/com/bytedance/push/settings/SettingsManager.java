// Stand-in for the push SDK's settings library (com.bytedance.push.settings): obtain() gives one
// instance of a settings interface, its generated <Interface>$$SettingImpl over the preferences that
// the interface's @LocalSettingsConfig names.
package com.bytedance.push.settings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import gsdk.impl.push.LocalSettingsConfig;
import gsdk.impl.push.SettingsStore;

public final class SettingsManager {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ILocalSettings> T obtain(Context context, Class<T> settingsClass) {
        Object instance = instances.get(settingsClass);
        if (instance == null) {
            LocalSettingsConfig config = settingsClass.getAnnotation(LocalSettingsConfig.class);
            String storageKey = config == null ? settingsClass.getName() : config.storageKey();
            SettingsStore store = new SettingsStore(context.getApplicationContext(), storageKey);
            try {
                instance = Class.forName(settingsClass.getName() + "$$SettingImpl")
                        .getConstructor(Context.class, SettingsStore.class)
                        .newInstance(context.getApplicationContext(), store);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no generated settings for " + settingsClass.getName(), e);
            }
            instances.put(settingsClass, instance);
        }
        return (T) instance;
    }
}
