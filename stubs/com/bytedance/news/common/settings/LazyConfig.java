// Stand-in for the settings SDK's lazy configuration hook: the settings config is built only when a
// settings manager first needs it.
package com.bytedance.news.common.settings;

import gsdk.library.wrapper_settings_manager.SupportChecker;

public interface LazyConfig {
    SupportChecker create();
}
