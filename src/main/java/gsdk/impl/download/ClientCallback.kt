package gsdk.impl.download

import org.json.JSONObject

/**
 * Keeps the last download settings block received, handed to the downloader at init.
 */
class ClientCallback private constructor() {

    @Volatile
    private var settings: JSONObject? = null

    fun getSettings(): JSONObject = settings ?: JSONObject()

    fun setSettings(settings: JSONObject?) {
        this.settings = settings
    }

    companion object {
        private val INSTANCE = ClientCallback()

        @JvmStatic
        fun getInstance(): ClientCallback = INSTANCE
    }
}
