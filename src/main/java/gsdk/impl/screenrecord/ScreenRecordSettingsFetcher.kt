/*
 * Performs the settings request for the support checker. It builds a Retrofit API on the GSDK
 * server URL, runs fetchSettings synchronously and turns a successful ScreenRecordResponse into a
 * SettingsResult. Any other outcome yields a result with success false.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.screenrecord.settings.ScreenRecordSettingsApi
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.library.wrapper_settings_manager.SettingsModel
import gsdk.library.wrapper_settings_manager.SettingsRequestService
import gsdk.library.wrapper_settings_manager.SettingsResult
import org.json.JSONException
import com.google.gson.Gson
import org.json.JSONObject

class ScreenRecordSettingsFetcher : SettingsRequestService {
    override fun requestSettings(): SettingsResult {
        // The !! throws if no IRetrofitService is registered.
        val apiService = ModuleManager.getService(IRetrofitService::class.java)!!
        val settingsApi =
            apiService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(ScreenRecordSettingsApi::class.java)

        val call = settingsApi.fetchSettings(true, "gsdk")
        var body: ScreenRecordResponse? = null
        try {
            // A network or conversion exception is only printed; body stays null and the failure
            // branch runs.
            body = call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val result: SettingsResult
        if (body != null && body.isSuccess()) {
            // parseSettings returns null only when data is null, and in that case the !! throws a
            // NullPointerException.
            result = parseSettings(body)!!
        } else {
            result = SettingsResult()
            result.success = false
        }
        return result
    }

    private fun parseSettings(response: ScreenRecordResponse): SettingsResult? {
        return response.data?.let {
            val settingsResult = SettingsResult()
            try {
                // The untyped Gson value is written back to JSON text and reparsed as an org.json
                // object; a missing part gives an empty object.
                val dataObj = if (it.settings != null) JSONObject(Gson().toJson(it.settings)) else JSONObject()
                settingsResult.success = response.isSuccess()
                settingsResult.settings = SettingsModel(dataObj, null)
                settingsResult.vidInfo = if (it.vidInfo != null) JSONObject(Gson().toJson(it.vidInfo)) else JSONObject()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            settingsResult
        } ?: return null
    }
}
