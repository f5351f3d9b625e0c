/*
 * Groups several DownloadConfig objects under shared notification and auto-resume options. The
 * Builder takes the list up front, chained setters fill in the other options, and build() copies
 * the values into a new DownloadMultiConfig.
 */
package com.bytedance.ttgame.module.download.api

class DownloadMultiConfig private constructor(builder: DownloadMultiConfig.Builder) {
    var configList: List<DownloadConfig>
    var showNotification: Boolean
    var notificationName: String
    var autoResume: Boolean

    init {
        this.configList = builder.configList
        this.showNotification = builder.showNotification
        this.notificationName = builder.notificationName
        this.autoResume = builder.autoResume
    }

    /**
     * The list is passed by reference into the built config, not copied.
     */
    class Builder(val configList: List<DownloadConfig>) {

        var showNotification: Boolean = false
            private set
        /**
         * Stays empty unless notificationName() is called, and showNotification and autoResume
         * stay false unless they are set.
         */
        var notificationName: String = ""
            private set
        var autoResume: Boolean = false
            private set

        fun showNotification(showNotification: Boolean): Builder {
            this.showNotification = showNotification
            return this
        }

        fun notificationName(notificationName: String): Builder {
            this.notificationName = notificationName
            return this
        }

        fun autoResume(autoResume: Boolean): Builder {
            this.autoResume = autoResume
            return this
        }

        fun build(): DownloadMultiConfig {
            return DownloadMultiConfig(this)
        }
    }
}
