package gsdk.impl.download

/**
 * The downloader's monitor listener; holds the app info its events carry.
 */
class EventReporter private constructor() {

    @Volatile
    private var appInfoCallback: AppInfoCallback? = null

    fun setAppInfoCallback(callback: AppInfoCallback?) {
        appInfoCallback = callback
    }

    fun getAppInfoCallback(): AppInfoCallback? = appInfoCallback

    companion object {
        private val INSTANCE = EventReporter()

        @JvmStatic
        fun getInstance(): EventReporter = INSTANCE
    }
}
