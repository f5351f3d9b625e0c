package gsdk.impl.push

import gsdk.library.wrapper_push.PushInterfaces
import gsdk.library.wrapper_push.ServiceRegistry

/**
 * The push SDK's entry: init takes its configuration, attaches the red badge receiver and registers
 * how the push service restarts (not sticky while keep-alive is off).
 */
class SupportChecker private constructor() {
    @Volatile
    var config: LogSwitch? = null
        private set

    fun init(config: LogSwitch) {
        this.config = config
        config.redBadgeReceiver?.attach(config.application)
        ServiceRegistry.register(PushInterfaces.RemoteMessengerStub::class.java, object : PushInterfaces.RemoteMessengerStub {
            override fun isStartNotSticky() = !PushSwitchSettings.getInstance().isKeepAliveEnabled(config.application)
        })
    }

    companion object {
        private val INSTANCE = SupportChecker()

        @JvmStatic
        fun getInstance(): SupportChecker = INSTANCE
    }
}
