package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import gsdk.library.wrapper_device_register.DeviceIdProvider

/**
 * The device register's part of the event log configuration: the app id and release channel the
 * device registers under.
 */
internal class DeviceRegisterConfigImpl(context: Context, private val sdkConfig: SdkConfig) : DeviceIdProvider {
    val context: Context = context.applicationContext

    override fun getAppId(): String? = sdkConfig.appId

    override fun getChannel(): String? = sdkConfig.channel

    override fun getUpdateVersionCode(): Int = sdkConfig.updateVersionCode
}
