/*
 * Supplies fixed bootstrap pieces: a request hook, the China URL config, the UGData settings fetch
 * and init, and a preInit that does nothing.
 */
package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.channel.ugdata.UGDataHelper
import gsdk.library.wrapper_applog.UrlConfig

/**
 * SDK 引导
 */
object SdkBootstrap {

    /**
     * 创建默认工厂实例
     */
    fun createNetworkClient(): gsdk.library.wrapper_net.NetworkParams.ApiProcessHook<gsdk.library.wrapper_net.HttpRequestInfo> {
        // Each call returns a new DefaultNetworkClient instance.
        return DefaultNetworkClient()
    }

    /**
     * 获取 UrlConfig.CHINA 配置
     */
    fun getUrlConfig(): UrlConfig {
        return UrlConfig.CHINA
    }

    /**
     * 初始化 UGData 相关配置
     */
    fun initUgData(app: Context) {
        UGDataHelper.fetchSettingsAndInit(app)
    }

    /**
     * 当前不做任何操作
     */
    fun preInit(@Suppress("UNUSED_PARAMETER") app: Context) {
    }
}
