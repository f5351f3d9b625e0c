/*
 * Supplies a lazily built SupportChecker that binds the given context to a
 * ScreenRecordSettingsFetcher, which serves as its settings source.
 */
package gsdk.impl.screenrecord

import android.content.Context
import com.bytedance.news.common.settings.LazyConfig
import gsdk.library.wrapper_settings_manager.SupportChecker

class ScreenRecordLazyConfig(private val context: Context) : LazyConfig {
    override fun create(): SupportChecker {
        return SupportChecker.Builder()
            .context(context)
            .settingsSource(ScreenRecordSettingsFetcher())
            .build()
    }
}
