/*
 * Gson-mapped settings response. It holds a status message, which counts as success only when it
 * equals "success" ignoring case, so a null message fails. It also holds a data part with untyped
 * settings and vid_info payloads.
 */
package gsdk.impl.screenrecord

import com.google.gson.annotations.SerializedName

class ScreenRecordResponse {
    @SerializedName("message")
    private var message: String? = null

    @SerializedName("data")
    var data: ResponseData2? = null
        private set

    fun isSuccess(): Boolean {
        return message.equals("success", true)
    }

    class ResponseData2 {
        @SerializedName("settings")
        var settings: Any? = null
            private set

        @SerializedName("vid_info")
        var vidInfo: Any? = null
            private set
    }
}
