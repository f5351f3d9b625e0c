/*
 * Fetches download settings synchronously. requestSettings builds a Retrofit client for the SDK
 * server URL, calls fetchSettings(true, "gsdk") and passes a successful body to parseSettings to
 * build a SettingsResult. Network errors, an unsuccessful reply or missing data give a result with
 * success false.
 */
package gsdk.impl.download

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.download.api.DownloadSettingsApi
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.google.gson.Gson
import gsdk.library.wrapper_settings_manager.SettingsModel
import gsdk.library.wrapper_settings_manager.SettingsRequestService
import gsdk.library.wrapper_settings_manager.SettingsResult
import org.json.JSONException
import org.json.JSONObject

internal class SettingsFetcher : SettingsRequestService {
    override fun requestSettings(): SettingsResult {
        val retrofit = ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        val api = retrofit.create(DownloadSettingsApi::class.java)
        val call = api.fetchSettings(true, "gsdk")
        var response: SettingsResponse? = null
        try {
            // execute() blocks the calling thread, and any exception is printed and treated like
            // an empty body.
            response = call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (response != null && response.isSuccess) {
            parseSettings(response) ?: SettingsResult().also { it.success = false }
        } else {
            SettingsResult().also { it.success = false }
        }
    }

    private fun parseSettings(resp: SettingsResponse): SettingsResult? {
        val data = resp.data ?: return null
        val result = SettingsResult()

        try {
            // Gson turns the untyped map back into JSON text so it can become a JSONObject, and
            // missing settings give an empty object. On a JSONException, fields set before the
            // failure are kept and the partial result is returned.
            val settingsJson = if (data.settings != null) JSONObject(Gson().toJson(data.settings)) else JSONObject()
            result.success = resp.isSuccess
            result.settings = SettingsModel(settingsJson, null)
            result.vidInfo = if (data.vidInfo != null) JSONObject(Gson().toJson(data.vidInfo)) else JSONObject()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        return result
    }

    companion object
}
