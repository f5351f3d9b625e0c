package com.bytedance.ttgame.module.abtest.impl;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import gsdk.impl.main.AbTestSettingsRequester;
import gsdk.impl.main.ExecutorHub;
import gsdk.impl.main.FastSharedPreferencesProvider;
import gsdk.library.wrapper_settings_manager.SupportChecker;

/**
 * The settings configuration the cache service registers: A/B settings come from the SDK server,
 * settings files are opened through the fast (Keva) preferences while the cache switch allows it.
 */
public class SettingsConfigProviderImpl implements SettingsConfigProvider {
    private volatile SupportChecker config;

    @Override
    public SupportChecker getConfig() {
        if (config == null) {
            synchronized (this) {
                if (config == null) {
                    config = new SupportChecker.Builder()
                            .context(ModuleManager.INSTANCE.getAppContext())
                            .executor(ExecutorHub.getInstance().getExecutor(0))
                            .settingsSource(new AbTestSettingsRequester())
                            .sharedPreferencesProvider(new FastSharedPreferencesProvider())
                            .build();
                }
            }
        }
        return config;
    }
}
