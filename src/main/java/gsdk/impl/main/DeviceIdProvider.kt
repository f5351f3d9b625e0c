/*
 * Reads the phone's device identifier from the telephony service and returns an empty string
 * whenever the lookup throws, for example when the permission is missing.
 */
package gsdk.impl.main

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

/**
 * @Description: 获取deviceId2
 */
object DeviceIdProvider {

    fun getDeviceId2(ctx: Context): String {
        return try {
            val telephony = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            @SuppressLint("MissingPermission") val deviceId: String = telephony.deviceId
            deviceId
        } catch (e: Exception) {
            ""
        }
    }
}
