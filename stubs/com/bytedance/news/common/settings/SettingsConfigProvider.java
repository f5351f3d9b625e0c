// Stand-in for the settings SDK's config provider service, registered with the service manager so
// settings storages can pick the app's SharedPreferences provider and logger.
package com.bytedance.news.common.settings;

import gsdk.library.wrapper_settings_manager.SupportChecker;

public interface SettingsConfigProvider {
    SupportChecker getConfig();
}
