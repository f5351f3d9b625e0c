// Stand-in for the settings SDK's settings-interface marker: a generated "<iface>$$Impl" keeps the
// interface's values in its storage and takes each new settings model.
package com.bytedance.news.common.settings.api.annotation;

import gsdk.library.wrapper_settings_manager.SettingsModel;

public interface ISettings {
    void updateSettings(SettingsModel model);
}
