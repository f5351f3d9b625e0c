package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig

/**
 * The device register's part of the event log configuration: the app id and release channel the
 * device registers under.
 */
internal class DeviceRegisterConfigImpl(context: Context, sdkConfig: SdkConfig) {
    val context: Context = context.applicationContext
    val appId: String? = sdkConfig.appId
    val channel: String? = sdkConfig.channel
}
