/*
 * Feeds a data-reporting component its settings and the services it depends on.
 * fetchSettingsAndInit requests SDK settings; when the response holds a "gsdk_ugdata_config"
 * object, it passes that object to initUGData. initUGData first registers adapters in
 * ServiceRegistry for logging and events, HTTP and background tasks. Then it registers a
 * DeviceInfoManager as the ConfigListener, applies the config and starts it. mIsInitialized is set
 * only after start returns, so later calls and later settings updates do nothing.
 */
package com.bytedance.ttgame.channel.ugdata

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.net.TTHttpApi
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.ss.android.common.lib.AppLogNewUtils
import gsdk.impl.main.ConfigListener
import gsdk.impl.main.DeviceInfoManager
import gsdk.impl.main.HttpClient
import gsdk.impl.main.LogPrinter2
import gsdk.impl.main.ServiceLocator
import gsdk.impl.main.ServiceRegistry
import gsdk.impl.main.TaskExecutor
import gsdk.library.wrapper_utility.NetworkClient
import org.json.JSONObject
import java.util.concurrent.ExecutorService

object UGDataHelper {
    const val TAG = "UGDataHelper"

    /**
     * Read by both methods and set to true only in initUGData, after the listener has started.
     */
    var mIsInitialized = false

    fun fetchSettingsAndInit(context: Context){
        val settingService = ModuleManager.getService(IGsdkSettingsService::class.java)
        // If the settings service is not registered, the safe calls skip the request, so no
        // callback ever runs and nothing is initialized.
        val sdkSettingsService = settingService?.initSDKSettings(null)
        sdkSettingsService?.requestSDKSettings(object : IGsdkSettingsService.SettingsUpdateCallback{
            override fun onSettingsUpdate(settings: JSONObject?) {
                if (settings != null) {
                    val ugConfig = settings.optJSONObject("gsdk_ugdata_config")
                    // Checking the flag here skips logging the config once initialized; initUGData
                    // checks it again anyway.
                    if (ugConfig != null && !mIsInitialized){
                        Log.d(TAG, ugConfig.toString())
                        initUGData(context, ugConfig)
                    }
                }
            }

        })

    }

    fun initUGData(context: Context, config: JSONObject?) {
        if (!mIsInitialized && config != null){
            // Log lines go to Logcat under TAG, and events are forwarded unchanged to
            // AppLogNewUtils.onEventV3.
            ServiceRegistry.register(LogPrinter2::class.java, object : LogPrinter2 {
                override fun printLog(log: String?) {
                    Log.d(TAG, log!!)
                }

                override fun onEvent(name: String?, params: JSONObject?) {
                    AppLogNewUtils.onEventV3(name, params)
                }
            })
            ServiceRegistry.register(HttpClient::class.java, object : HttpClient {
                override fun get(maxLength: Long, url: String?, addCommonParams: Boolean, headers: MutableMap<String, String>?): String? {
                    // Of the caller's options, only addCommonParams is carried into the request
                    // context.
                    val options = NetworkClient.RequestContext()
                    options.addCommonParams = addCommonParams
                    return NetworkClient.getDefault().get(url, headers, options)
                }

                override fun post(url: String?, data: ByteArray?, addCommonParams: Boolean, useGzip: Boolean, contentType: String?): String? {
                    return NetworkClient.getDefault().post(url, data, useGzip, contentType, addCommonParams)
                }

                override fun post(url: String?, params: MutableMap<String, String>?, addCommonParams: Boolean): String? {
                    val body: ByteArray = JSONObject().toString().toByteArray()
                    // The `!!` throws a NullPointerException if IRetrofitService or TTHttpApi is
                    // not registered. The request goes through a Retrofit instance created for
                    // this url.
                    return ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(url).run {
                        ModuleManager.getService(TTHttpApi::class.java)!!.doPost(
                            this,
                            url,
                            params,
                            TTHttpApi.TTHttpBody(null, body),
                            addCommonParams
                        )
                    }
                }

            })
            ServiceRegistry.register(TaskExecutor::class.java, object : TaskExecutor {
                override fun execute(command: Runnable?) {
                    // The executor is looked up on every call. If the service or executor is
                    // missing, the command is dropped without running.
                    val executor: ExecutorService? = ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(0)
                    executor?.submit(command)
                }

            })
            ServiceLocator.register(ConfigListener::class.java, DeviceInfoManager())
            // applyConfig and start run on the ConfigListener read back from ServiceLocator after
            // the registration above.
            val ugDataProfile = ServiceLocator.get(ConfigListener::class.java)
            ugDataProfile.applyConfig(config)
            ugDataProfile.start(context)
            // If applyConfig or start throws, the flag stays false, and a later call repeats every
            // registration.
            mIsInitialized = true
        }
    }
}
