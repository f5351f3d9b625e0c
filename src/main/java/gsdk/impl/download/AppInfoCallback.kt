package gsdk.impl.download

import android.content.Context

/**
 * App and device info that the download event reporter attaches to its events.
 */
interface AppInfoCallback {
    fun getAppVersionCode(): Long
    fun getDeviceId(): String
    fun getAppId(): String
    fun getContext(): Context?
    fun getAppVersionName(): String
    fun getPackageName(): String
    fun getDomains(): Array<String>?
    fun getChannel(): String
}
