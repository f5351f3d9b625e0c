/*
 * Sets up file logging through LogDelegate, writes log lines by level, and uploads the log
 * directory on a background worker. init must succeed before log or upload act, and both check the
 * initSuccess flag that only init sets. In the CN flavor, init also routes ReleaseTree output to
 * AlogLogTree, which feeds back into log, and registers AlogFileConsumer so cloud requests can
 * gather log files for a time range. upload queues LogCleanupTask, which uploads every file up to
 * one minute ahead, flushing first through FlushCallback, then deletes leftover ".hot" files.
 */
package com.bytedance.ttgame.main.internal.log

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IMainInternalService
import gsdk.impl.main.CloudMessageManager
import gsdk.impl.main.ConsumerResult
import gsdk.impl.main.ExecutorHub
import gsdk.impl.main.LogSink
import gsdk.impl.main.TraceInfo
import gsdk.library.wrapper_alog.LogConfig
import gsdk.library.wrapper_alog.LogDelegate
import gsdk.library.wrapper_apm.AlogUploader
import gsdk.library.wrapper_apm.ApmContext
import gsdk.library.wrapper_apm.BeforeUploadCallback
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

object LogManager {
    private const val TAG = "LogManager"
    private var alogConfig: LogConfig? = null
    var application: Application? = null
    private var initSuccess = false
    /**
     * Built when the object first loads, so ExecutorHub must be ready before LogManager is first
     * touched.
     */
    private val uploadWorker: ExecutorService = ExecutorHub.getInstance().getExecutor(1)


    /**
     * 4 * 1024 * 1024 = 4,194,304. It is passed to setMaxSize as the log config's size cap.
     */
    private const val MAX_LINE_SIZE = 4 * 1024 * 1024

    fun init(context: Context) {
        // Reassigned on every call, even after setup has succeeded. The cast throws if
        // applicationContext is not an Application.
        application = context.applicationContext as Application
        if (!initSuccess) {
            alogConfig = LogConfig.Builder(application!!)
                .setMaxSize(MAX_LINE_SIZE)
                .setEnabled(true)
                .build()
            // Once true, this flag stays true. A failed LogDelegate.init leaves it false, so a
            // later init call builds a fresh config and tries again.
            initSuccess = initSuccess || LogDelegate.init(alogConfig!!)
        }
        // Not guarded by initSuccess, so each init call registers a new tree and consumer again.
        if (isCnFlavor()) {
            ReleaseTree.setALogContext(AlogLogTree())
            configCloudCollect()
        }
        LogDelegate.setDebug(false)
    }

    /**
     * Returns 1 when init has not succeeded, and 0 after the line is written and flushed.
     */
    fun log(level: IMainInternalService.LogLevel, tag: String, content: String): Int {
        if (!initSuccess) {
            return 1
        }
        val logMethod: ((String, String) -> Unit)? = when (level) {
            IMainInternalService.LogLevel.DEBUG -> LogDelegate::debug
            IMainInternalService.LogLevel.INFO -> LogDelegate::info
            IMainInternalService.LogLevel.WARN -> LogDelegate::warn
            IMainInternalService.LogLevel.ERROR -> LogDelegate::error
        }
        if (logMethod != null) {
            logMethod.invoke(tag, content)
            // Flushing after every line gets the entry into the file at once, at the cost of one
            // flush per call.
            LogDelegate.flush()
            return 0
        }
        return 2
    }

    /**
     * 上传日志，返回是否已提交上传任务
     */
    fun upload(): Boolean {
        // true only means the task was queued, not that the upload finished.
        if (!initSuccess || alogConfig == null || ApmContext.getInstance() == null) {
            return false
        }
        uploadWorker.execute(LogCleanupTask)
        return true
    }

    private fun configCloudCollect() {
        CloudMessageManager.setTraceInfo(AlogFileConsumer())
    }

    class AlogFileConsumer : TraceInfo {
        private var logFiles: List<String>? = null

        /**
         * Only when startTime < endTime does it flush, wait one second, then list files. Otherwise
         * it returns whatever an earlier call stored, or null. getResult reads the same field, so
         * it reflects the last successful collectFiles.
         */
        override fun collectFiles(startTime: Long, endTime: Long, params: JSONObject): List<String>? {
            if (startTime < endTime) {
                LogDelegate.flush()
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                logFiles = LogDelegate.listLogFilesByTime(startTime, endTime)
            }
            return logFiles
        }

        override fun getResult(): ConsumerResult {
            // A null or empty list gives false, with the "alog file not get" message.
            val result = logFiles?.isNotEmpty() ?: false
            return ConsumerResult.build(result, if (result) "" else "alog file not get", null)
        }
    }

    /**
     * The codes returned by log are dropped here, so lines sent before init succeeds are lost
     * without notice.
     */
    class AlogLogTree : LogSink {
        override fun logWarn(tag: String, content: String) {
            log(IMainInternalService.LogLevel.WARN, tag, content)
        }

        override fun logError(tag: String, content: String) {
            log(IMainInternalService.LogLevel.ERROR, tag, content)
        }

        override fun logDebug(tag: String, content: String) {
            log(IMainInternalService.LogLevel.DEBUG, tag, content)
        }

        override fun logInfo(tag: String, content: String) {
            log(IMainInternalService.LogLevel.INFO, tag, content)
        }

    }

    private object LogCleanupTask: Runnable {
        object FlushCallback : BeforeUploadCallback {
            /**
             * Flushes and then waits one second so buffered entries are on disk before
             * AlogUploader reads the directory.
             */
            override fun onBeforeUpload() {
                LogDelegate.flush()
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                    Timber.tag(TAG).d(e.toString())
                }
            }
        }

        override fun run() {
            // end time in seconds: one minute from now
            AlogUploader.upload(alogConfig!!.getLogDirPath(), 0L,
                (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60)) / 1000,
                "gm_dev_log", FlushCallback, null)
            // listFiles gives null for a missing directory, which skips cleanup. Matches are
            // gathered first and deleted after the scan.
            File(alogConfig!!.getLogDirPath()).listFiles()?.let {
                val alogs = mutableListOf<File>()
                it.forEach { file ->
                    if (file.name.endsWith(".hot")) {
                        // 删除残留的 .hot 文件
                        alogs.add(file)
                    }
                }
                alogs.forEach { file -> file.delete() }
            }
        }
    }
}
