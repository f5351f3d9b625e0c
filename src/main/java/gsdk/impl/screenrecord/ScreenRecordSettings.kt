/*
 * Keeps the screen-record settings for the process and exposes them as typed getters with fallback
 * defaults. initialize must run first: it gets a SettingsManager, installs ScreenRecordLazyConfig
 * as its support checker, registers the one-shot listener and requests an update. The listener
 * stores the "gsdk_screenrecord" object in settingsJson, which every getter reads. Until that
 * object arrives, or if it never does, each getter returns its default.
 */
package gsdk.impl.screenrecord

import android.content.Context
import gsdk.library.wrapper_settings_manager.ByteMessageEvent
import gsdk.library.wrapper_utility.Logger
import gsdk.library.wrapper_settings_manager.SettingsManager
import gsdk.library.wrapper_settings_manager.SettingsModel
import org.json.JSONException
import org.json.JSONObject

object ScreenRecordSettings {

    private var settingsManager: SettingsManager? = null

    private var settingsJson: JSONObject? = null

    // Takes the first settings update, then unregisters itself.
    private val settingsListener = object : ByteMessageEvent {
        override fun onSettingsUpdate(settingsData: SettingsModel?) {
            // A null update leaves settingsJson untouched, so the getters keep their defaults, and
            // the listener still unregisters.
            if (settingsData == null) {
                Logger.e("get screenrecord settings failed, settingsData is null")
                settingsManager?.unregisterListener(this)
                return
            }
            try {
                // A missing section becomes an empty object, which makes every optInt fall back to
                // its default.
                settingsJson = settingsData.settingsJson.optJSONObject("gsdk_screenrecord") ?: JSONObject()
                Logger.d("onSettingsUpdate, screenrecordSettings = $settingsJson")
            } catch (e: JSONException) {
                Logger.e("catch JSONException, error message is ${e.message}")
            }
            settingsManager?.unregisterListener(this)
        }
    }

    fun initialize(context: Context) {
        settingsManager = SettingsManager.getInstance("gsdk_screenrecord")
        settingsManager?.let { manager ->
            manager.setSupportChecker(ScreenRecordLazyConfig(context))
            // The listener is registered before updateSettings is called so that this update's
            // result can reach it.
            manager.registerListener(settingsListener, true)
            manager.updateSettings(true)
        }
    }

    fun isUseGsdkDownloader(): Boolean {
        // Unlike the other flags, this one defaults to true: with no settings or no key, the value
        // counts as 1.
        return ((settingsJson?.optInt("is_use_gsdk_downloader", 1) ?: 1) == 1)
    }

    fun isUseUploadSdkV2(): Boolean {
        // With settingsJson null the comparison is null == 1, which is false, so the flag defaults
        // to off.
        return (settingsJson?.optInt("is_use_upload_sdk_v2", 0) == 1)
    }

    fun isUseByteRec(): Boolean {
        return (settingsJson?.optInt("is_use_byte_rec", 0) == 1)
    }

    fun getHighBitRateFactor(): Int {
        val factor: Int
        try {
            factor = settingsJson?.optInt("screen_record_high_bit_rate_factor", 4) ?: 4
        } catch (e: Exception) {
            e.printStackTrace()
            return 4
        }
        // Zero or negative factors are rejected: a configured 0 or -2 yields 4. The base and low
        // factors below follow the same rule.
        return if (factor > 0) factor else 4
    }

    fun getBaseBitRateFactor(): Int {
        val factor: Int
        try {
            factor = settingsJson?.optInt("screen_record_base_bit_rate_factor", 4) ?: 4
        } catch (e: Exception) {
            e.printStackTrace()
            return 4
        }
        return if (factor > 0) factor else 4
    }

    fun getLowBitRateFactor(): Int {
        val factor: Int
        try {
            factor = settingsJson?.optInt("screen_record_low_bit_rate_factor", 4) ?: 4
        } catch (e: Exception) {
            e.printStackTrace()
            return 4
        }
        return if (factor > 0) factor else 4
    }

    fun getServerPollingInterval(): Long {
        val interval: Int
        try {
            interval = settingsJson?.optInt("server_process_polling_interval", 5) ?: 5
        } catch (e: Exception) {
            e.printStackTrace()
            return 5L
        }
        // The same non-positive guard applies here: a configured 0 gives 5, while a configured 10
        // gives 10.
        return if (interval > 0) interval.toLong() else 5L
    }

    fun getQualityLevel(): Int {
        val level: Int
        try {
            level = settingsJson?.optInt("screen_record_quality", -1) ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        // Only levels 1 to 3 pass; 0, 4 or a missing key all give -1.
        if (level in 1..3) {
            return level
        }
        return -1
    }
}
