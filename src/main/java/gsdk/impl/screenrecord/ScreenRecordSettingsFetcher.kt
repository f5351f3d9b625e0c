package gsdk.impl.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.screenrecord.settings.ScreenRecordSettingsApi
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.library.wrapper_settings_manager.j
import gsdk.library.wrapper_settings_manager.k
import gsdk.library.wrapper_settings_manager.m
import org.json.JSONException
import org.json.JSONObject

class ScreenRecordSettingsFetcher : j {
    override fun a(): k {
        // Throws if no IRetrofitService is registered.
        val apiService = ModuleManager.getService(IRetrofitService::class.java)!!
        val settingsApi =
            apiService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(ScreenRecordSettingsApi::class.java)

        val call = settingsApi.fetchSettings(true, "gsdk")
        var body: ScreenRecordResponse? = null
        try {
            // Network or parse errors are logged and handled the same way as an unsuccessful
            // response.
            body = call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val result: k
        if (body != null && body.isSuccess()) {
            // A successful response must carry "data". Without it, parseSettings returns null and
            // the !! throws.
            result = parseSettings(body)!!
        } else {
            result = k()
            result.a = false
        }
        return result
    }

    private fun parseSettings(response: ScreenRecordResponse): k? {
        return response.data?.let {
            val settingsResult = k()
            try {
                // Absent settings or vid_info become empty objects.
                val dataObj = if (it.settings != null) JSONObject(it.settings.toString()) else JSONObject()
                settingsResult.a = response.isSuccess()
                settingsResult.b = m(dataObj, null)
                settingsResult.c = if (it.vidInfo != null) JSONObject(it.vidInfo.toString()) else JSONObject()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            settingsResult
        } ?: return null
    }
}
