/*
 * Gson model of the settings reply, filled by reflection despite private setters.
 */
package gsdk.impl.download

import com.google.gson.annotations.SerializedName

internal class SettingsResponse {
    val isSuccess: Boolean
        get() = "success".equals(message, ignoreCase = true)

    @SerializedName("message") private var message: String? = null
    @SerializedName("data") var data: SettingsData? = null
        private set

    internal class SettingsData {
        @SerializedName("settings") var settings: Any? = null // 使用Object映射（GSON会映射为LinkedTreeMap）
            private set
        @SerializedName("vid_info") var vidInfo: Any? = null
            private set
    }
}
