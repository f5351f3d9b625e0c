package gsdk.library.wrapper_jsbridge

import org.json.JSONObject

/** A call of a bridge method by name with its params. */
class BridgeRequest(val method: String, val params: JSONObject?, val callbackId: String?) {
    companion object {
        /** Reads a page message {"func":..., "params":..., "__callback_id":...}. */
        fun parse(message: String): BridgeRequest? = try {
            val json = JSONObject(message)
            val func = json.optString("func")
            if (func.isEmpty()) null
            else BridgeRequest(func, json.optJSONObject("params"), json.optString("__callback_id", null))
        } catch (e: Exception) {
            null
        }
    }
}
