/*
 * Describes one download. Callers fill a Builder through chained setters, each of which returns
 * the same Builder, and build() copies every builder field into a new DownloadConfig. The config's
 * fields stay mutable after that. Reassigning a Builder field after build() does not change a
 * config that was already built.
 */
package com.bytedance.ttgame.module.download.api

import android.content.Context

class DownloadConfig private constructor(builder: DownloadConfig.Builder) {
    var context: Context
    var url: String
    var fileName: String?
    var filePath: String?
    var md5Value: String?
    var urlList: List<String>?
    var expectFileLength: Long
    var onlyWifi: Boolean
    var throttleNetSpeed: Long
    var taskKey: String?
    var preCheckFileLength: Boolean
    /**
     * The value 3 here is always replaced in init by the builder's mRetryCount, which also
     * defaults to 3.
     */
    var retryCount: Int = 3
    var autoResume: Boolean

    init {
        // Keeps builder.context.applicationContext rather than the context passed to the Builder,
        // so an Activity given to the Builder is not held by the config.
        context = builder.context.applicationContext
        this.url = builder.url
        this.fileName = builder.mFileName
        this.filePath = builder.mFilePath
        this.md5Value = builder.mMD5Value
        // Only the list reference is copied, so a config shares the same list object as its
        // Builder.
        this.urlList = builder.mUrlList
        this.expectFileLength = builder.mExpectFileLength
        this.onlyWifi = builder.mOnlyWifi
        this.throttleNetSpeed = builder.mThrottleNetSpeed
        this.taskKey = builder.mTaskKey
        this.preCheckFileLength = builder.mPreCheckFileLength
        this.retryCount = builder.mRetryCount
        this.autoResume = builder.mAutoResume
    }

    /**
     * Only context and url are required. Every other option defaults to null, 0 or false, except
     * mRetryCount, which starts at 3.
     */
    class Builder(context: Context, url: String) {

        val context: Context
        val url: String

        /**
         * The private setters mean these fields change only through the public set methods below.
         * Each of those methods returns this, so calls can be chained.
         */
        var mFileName: String? = null
            private set
        var mFilePath: String? = null
            private set
        var mMD5Value: String? = null
            private set
        var mUrlList: List<String>? = null
            private set
        /**
         * If setExpectFileLength or setThrottleNetSpeed is never called, the built config carries
         * 0 for that field.
         */
        var mExpectFileLength: Long = 0
            private set
        var mOnlyWifi: Boolean = false
            private set
        var mThrottleNetSpeed: Long = 0
            private set
        var mTaskKey: String? = null
            private set
        var mPreCheckFileLength: Boolean = false
            private set
        var mRetryCount = 3
            private set
        var mAutoResume: Boolean = false
            private set

        init {
            this.context = context
            this.url = url
        }

        fun setTaskKey(taskKey: String?): Builder {
            this.mTaskKey = taskKey
            return this
        }

        fun setFileName(fileName: String?): Builder {
            this.mFileName = fileName
            return this
        }

        fun setMD5(md5Value: String?): Builder {
            this.mMD5Value = md5Value
            return this
        }

        fun setFilePath(filePath: String?): Builder {
            this.mFilePath = filePath
            return this
        }

        fun setUrlList(urlList: List<String>?): Builder {
            this.mUrlList = urlList
            return this
        }

        fun setExpectFileLength(expectFileLength: Long): Builder {
            this.mExpectFileLength = expectFileLength
            return this
        }

        fun setOnlyWifi(onlyWifi: Boolean): Builder {
            this.mOnlyWifi = onlyWifi
            return this
        }

        fun setThrottleNetSpeed(throttleNetSpeed: Long): Builder {
            this.mThrottleNetSpeed = throttleNetSpeed
            return this
        }

        fun setPreCheckFileLength(preCheckFileLength: Boolean): Builder {
            this.mPreCheckFileLength = preCheckFileLength
            return this
        }

        fun setRetryCount(retryCount: Int): Builder {
            this.mRetryCount = retryCount
            return this
        }

        fun setAutoResume(autoResume: Boolean): Builder {
            this.mAutoResume = autoResume
            return this
        }

        /**
         * Each call builds a new DownloadConfig from the builder's current values, so one Builder
         * can produce several configs.
         */
        fun build(): DownloadConfig {
            return DownloadConfig(this)
        }
    }
}
