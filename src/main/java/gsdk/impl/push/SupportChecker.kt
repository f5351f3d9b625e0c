package gsdk.impl.push

/** The push SDK's entry: init takes its configuration and attaches the red badge receiver. */
class SupportChecker private constructor() {
    @Volatile
    var config: LogSwitch? = null
        private set

    fun init(config: LogSwitch) {
        this.config = config
        config.redBadgeReceiver?.attach(config.application)
    }

    companion object {
        private val INSTANCE = SupportChecker()

        @JvmStatic
        fun getInstance(): SupportChecker = INSTANCE
    }
}
