/*
 * Connects two settings channels, SDK and APP, to the shared SettingsManager library, each under
 * its own fixed key. An init call installs a SupportChecker, built by a deferred lambda and backed
 * by an SdkSettingsRequester of the matching SettingsType, and passes any request params. An
 * observe call registers a listener that removes itself after its first update, then asks the
 * manager to update. A get call reads the stored value and parses it as JSON. Each of these steps
 * is also logged through SettingsLogger.
 */
package gsdk.impl.main

import android.content.Context
import com.bytedance.news.common.settings.LazyConfig
import com.bytedance.ttgame.main.internal.settings.APPSettings
import com.bytedance.ttgame.main.internal.settings.SDKSettings
import gsdk.library.wrapper_settings_manager.ByteMessageEvent
import gsdk.library.wrapper_settings_manager.SettingsManager
import gsdk.library.wrapper_settings_manager.SettingsModel
import gsdk.library.wrapper_settings_manager.SupportChecker
import org.json.JSONObject
import timber.log.Timber
import java.util.HashMap

/**
 * Instances come only from Builder.create. The keys are constants, so every instance reads and
 * writes the same SDK and APP settings slots.
 */
class SettingsManager2 private constructor(private val appContext: Context) {

    /**
     * 开启GSDK的settings
     */
    fun initSdk(
        map: Map<String, Any?>? = null
    ): SettingsManager2 {
        // The requester is reached only through the checker lambda and the params call. The lambda
        // keeps the checker from being built until the manager invokes it.
        SdkSettingsRequester(SettingsType.SDK).also {
            SettingsManager.getInstance(sdkSettingsKey).setSupportChecker(LazyConfig {
                // Executor 0 of ExecutorHub, not the index 1 that SettingsLogger uses.
                SupportChecker.Builder()
                    .context(appContext)
                    .executor(ExecutorHub.getInstance().getExecutor(0))
                    .settingsSource(it)
                    .build()
            })
            // A null or empty map leaves the requester's params as they were. Otherwise a HashMap
            // copy is passed, so the caller's later edits don't reach it.
            if (!map.isNullOrEmpty()) {
                it.setRequestParams(HashMap<String, Any?>(map) as HashMap<String, Any>?)
            }
        }
        SettingsLogger.logSdkInit()
        return this
    }

    fun observeSdkSettings(
        callback: ((settingsData: SettingsModel) -> Unit)? = null
    ) {
        // The listener unregisters itself on the first update it receives, so every observe call
        // adds a new single-use listener.
        SettingsManager.getInstance(sdkSettingsKey).registerListener(SdkSettingsCallback(callback), true)
        SettingsManager.getInstance(sdkSettingsKey).updateSettings(true)
    }

    fun getSdkSettings(): JSONObject{
        // The value is a String, and it is logged before parsing.
        val data = SettingsManager.getInstance(sdkSettingsKey).obtain(SDKSettings::class.java)
        val settings = data.value
        SettingsLogger.logLocalSdkSettings(settings)
        // Empty text and unparsable text both give an empty JSONObject. Parse errors show up only
        // through Timber.
        return if(settings.isEmpty()){
            JSONObject()
        }else{
            try{
                JSONObject(settings)
            }catch (e: Throwable){
                Timber.e(e, "GSDKSettingsManager")
                JSONObject()
            }
        }
    }

    private class SdkSettingsCallback(
        private val callback: ((settingsData: SettingsModel) -> Unit)? = null
    ): ByteMessageEvent {
        override fun onSettingsUpdate(settingsData: SettingsModel) {
            // The caller's callback runs first. If it throws, the listener is not unregistered and
            // the logging is skipped.
            callback?.invoke(settingsData)
            SettingsManager.getInstance(sdkSettingsKey).unregisterListener(this)
            if(settingsData.settingsJson!=null){
                try {
                    // A failure here is swallowed, so logging never affects the update.
                    val data = settingsData.settingsJson.toString()
                    SettingsLogger.logRequestSdkSettings(data)
                }catch (e: Throwable){}
            }
        }
    }
    /**
     * 开启APP的settings
     */
    fun initApp(
        map: Map<String, Any?>? = null
    ): SettingsManager2{
        // Same setup as initSdk, but on the APP key with SettingsType.APP.
        SdkSettingsRequester(SettingsType.APP).also {
            SettingsManager.getInstance(appSettingsKey).setSupportChecker(LazyConfig {
                SupportChecker.Builder()
                    .context(appContext)
                    .executor(ExecutorHub.getInstance().getExecutor(0))
                    .settingsSource(it)
                    .build()
            })
            if (!map.isNullOrEmpty()) {
                it.setRequestParams(HashMap<String, Any?>(map) as HashMap<String, Any>?)
            }
        }
        SettingsLogger.logAppInit()
        return this


    }

    fun observeAppSettings(
        callback: ((settingsData: SettingsModel) -> Unit)? = null
    ) {
        // Same one-shot pattern as observeSdkSettings, on the APP key.
        SettingsManager.getInstance(appSettingsKey).registerListener(AppSettingsCallback(callback), true)
        SettingsManager.getInstance(appSettingsKey).updateSettings(true)
    }

    fun getAppSettings(): JSONObject{
        // Reads APPSettings and follows the same empty and parse-failure rules as getSdkSettings.
        val data = SettingsManager.getInstance(appSettingsKey).obtain(APPSettings::class.java)
        val settings = data.value
        SettingsLogger.logLocalAppSettings(settings)
        return if(settings.isEmpty()){
            JSONObject()
        }else{
            try{
                JSONObject(settings)
            }catch (e: Throwable){
                Timber.e(e, "GSDKSettingsManager")
                JSONObject()
            }
        }
    }

    private class AppSettingsCallback(
        private val callback: ((settingsData: SettingsModel) -> Unit)? = null
    ): ByteMessageEvent {
        override fun onSettingsUpdate(settingsData: SettingsModel) {
            // Like the SDK callback: the caller runs first, then unregistering, then logging.
            callback?.invoke(settingsData)
            SettingsManager.getInstance(appSettingsKey).unregisterListener(this)
            if(settingsData.settingsJson!=null){
                try {
                    val data = settingsData.settingsJson.toString()
                    SettingsLogger.logRequestAppSettings(data)
                }catch (e: Throwable){}
            }
        }
    }

    companion object Builder {
        /**
         * Kept in the companion so the nested callback classes, which hold no reference to the
         * outer instance, can reach them.
         */
        private const val sdkSettingsKey = "gsdk_settings_SDK"
        private const val appSettingsKey = "gsdk_settings_APP"

        /**
         * The given Context is held as is and used by every SupportChecker this instance builds.
         */
        fun create(ctx: Context): SettingsManager2{
            return SettingsManager2(ctx)
        }
    }

}
