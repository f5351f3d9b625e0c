/*
 * Adapts the SDK context and config to the download event reporter's callback interface. Each
 * answer comes from the context, the SdkConfig or the main internal service, and a missing source
 * gives 0, an empty string or null instead of failing.
 */
package com.bytedance.ttgame.module.download

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import gsdk.impl.download.AppInfoCallback

/**
 * Supplies app and device info to the event reporter.
 */
class AppInfoProvider(private val context: Context?, private val config: SdkConfig?) : AppInfoCallback {


    override fun getAppVersionCode(): Long {
        // The version code is widened to Long. With no context the result is 0.
        return context?.run { AppInfoUtil.getAppVersionCode(this).toLong() } ?: 0
    }

    override fun getDeviceId(): String {
        return ModuleManager.getService(IMainInternalService::class.java)?.getDeviceId() ?: ""
    }

    override fun getAppId(): String {
        return config?.appId ?: ""
    }

    override fun getContext(): Context? {
        return context
    }

    override fun getAppVersionName(): String {
        return context?.run { AppInfoUtil.getAppVersionName(this) } ?: ""
    }

    override fun getPackageName(): String {
        return config?.packageName ?: ""
    }

    override fun getDomains(): Array<String>? {

        // Only the i18n flavor gets a reporting domain, chosen by region: America gets the US
        // constant and every other region gets the Singapore constant. Other flavors get null.
        if (isI18nFlavor()) {
            return if (I18nUtils.isAmerica()) {
                arrayOf(DownloadService.AMERICA_DOMAIN)
            } else {
                arrayOf(DownloadService.SINGAPORE_DOMAIN)
            }
        }
        return null
    }

    override fun getChannel(): String {
        return "GSDK"
    }
}
