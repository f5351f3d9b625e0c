package gsdk.impl.push

import gsdk.library.wrapper_push.PushInterfaces
import gsdk.library.wrapper_push.ServiceRegistry

/**
 * The push SDK's entry: init takes its configuration, attaches the red badge receiver and registers
 * how the push service restarts (not sticky while keep-alive is off).
 */
class PushSdk private constructor() {
    @Volatile
    var config: PushSdkConfig? = null
        private set

    fun init(config: PushSdkConfig) {
        this.config = config
        config.redBadgeReceiver?.attach(config.application)
        ServiceRegistry.register(PushInterfaces.RemoteMessengerStub::class.java, object : PushInterfaces.RemoteMessengerStub {
            override fun isStartNotSticky() = !PushSwitchSettings.getInstance().isKeepAliveEnabled(config.application)
        })
    }

    companion object {
        private val INSTANCE = PushSdk()

        @JvmStatic
        fun getInstance(): PushSdk = INSTANCE
    }
}
