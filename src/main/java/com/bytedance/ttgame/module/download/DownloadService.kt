/*
 * Implements the download service: it initializes the downloader library, keeps one task per
 * download id and one multi-task per id computed from a config list, and forwards pause, resume,
 * delete, query and throttle calls to those cached tasks. Each public API method wraps its work in
 * matching onApiEnter and onApiExit calls on moduleApiMonitor. Initialization wires the event
 * reporter, registers a settings listener and starts Downloader with defaults merged into the
 * client settings. When the settings update arrives, the listener replaces those settings and
 * resizes the shared download thread pool. Calls made only with a URL need mContext, which is set
 * by init or by the first startDownload; without it they do nothing.
 */
package com.bytedance.ttgame.module.download

import android.content.Context
import android.content.IntentFilter
import com.bytedance.news.common.settings.LazyConfig
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadData
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder
import gsdk.impl.download.ClientCallback
import gsdk.impl.download.DownloadHelper
import gsdk.impl.download.DownloadHttpServiceImpl
import gsdk.impl.download.DownloadMultiTask
import gsdk.impl.download.DownloadNetworkReceiver
import gsdk.impl.download.DownloadTaskImpl
import gsdk.impl.download.EventReporter
import gsdk.impl.download.SettingsFetcher
import gsdk.library.wrapper_settings_manager.SettingsModel
import gsdk.library.wrapper_settings_manager.ByteMessageEvent
import gsdk.library.wrapper_settings_manager.SettingsManager
import gsdk.library.wrapper_settings_manager.SupportChecker
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

class DownloadService : IDownloadService {

    companion object {
        const val TAG = "DownloadService"

        /**
         * Lives in the companion, so it is shared by all instances. Once checkInit or
         * initDownloadMonitor has set it, later checkInit calls skip init.
         */
        private var isInit = false
        /**
         * Shared by all instances. It is set the first time a multi-task with autoResume is
         * obtained, and that call is the only one that tries to register the connectivity
         * receiver.
         */
        private var isRegister = false;
        const val SETTINGS_ID = "gsdk_download_config"

        const val AMERICA_DOMAIN = "monitor-us.example"
        const val SINGAPORE_DOMAIN = "monitor-sg.example"
    }
    /**
     * Public as a JVM field. It receives an enter event and an exit event around each public API
     * method of this class.
     */
    @JvmField val moduleApiMonitor = ModuleApiMonitor()

    private var mContext: Context? = null

    /**
     * Desired number of concurrent downloads, 5 by default. setDownlodingTaskCountMax clamps it to
     * the range 1..20 and applies it to the library's mixed default thread pool.
     */
    private val downloadingTaskCountMax = AtomicInteger(5)

    /**
     * Takes the app context and SdkConfig from the main internal service. If that service is
     * absent, both are null, init still runs and mContext is left null.
     */
    private fun checkInit() {
        if (!isInit) {
            val service = ModuleManager.getService(IMainInternalService::class.java)
            init(service?.appContext, service?.sdkConfig)
            isInit = true
        }
    }

    private fun checkRegisterInit(autoResume: Boolean) {
        if (!isRegister && autoResume) {
            isRegister = true;
            mContext?.let {
                // Registers a new DownloadNetworkReceiver for the connectivity-change broadcast on
                // the stored context. It is skipped when no context is known yet.
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                it.registerReceiver(DownloadNetworkReceiver(), filter)
            }
        }
    }

    /**
     * Caches task objects by id, so repeated calls for the same download reuse one task object and
     * whatever listeners were subscribed to it.
     */
    private var mDownloadTaskMap = ConcurrentHashMap<Int, IDownloadTask>()
    private var mDownloadMultiTask = ConcurrentHashMap<Int, IDownloadMultiTask>()

    override fun startDownload(configInfo: DownloadConfig, callback: IDownloadListener?): Int {
        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "startDownload",
            arrayOf(
                DownloadConfig::class.java.name,
                IDownloadListener::class.java.name
            ),
            Int::class.java.name
        )
        checkInit()
        // The caller's context is used only when init supplied none. After this, URL-only calls
        // such as pauseDownload have a context to build configs with.
        if (mContext == null) {
            mContext = configInfo.context
        }
        // Returns the cached task for this config's id, or creates and caches one. The listener is
        // subscribed before start is called.
        val task = obtainDownloadTask(configInfo)
        if (callback != null) {
            task.subscribe(callback)
        }
        task.start()
        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "startDownload",
            arrayOf(
                DownloadConfig::class.java.name,
                IDownloadListener::class.java.name
            ),
            Int::class.java.name
        )
        // Always returns 0, whatever happens to the task.
        return 0
    }

    override fun pauseDownload(url: String): Int {
        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "pauseDownload",
            arrayOf(String::class.java.name),
            Int::class.java.name
        )

        // The task is found by the id DownloadHelper derives from this URL-only config.
        // obtainDownloadTask then stores that bare config on the existing task. With no context
        // the call does nothing.
        mContext?.let {
            val config = DownloadConfig.Builder(it, url).build()
            obtainDownloadTask(config).pause()
        }

        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "pauseDownload",
            arrayOf(String::class.java.name),
            Int::class.java.name
        )

        return 0
    }

    override fun resumeDownload(url: String): Int {
        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "resumeDownload",
            arrayOf(String::class.java.name),
            Int::class.java.name
        )
        // Unlike pause, resume runs checkInit first, which can supply mContext from the main
        // internal service.
        checkInit()
        mContext?.let {
            val config = DownloadConfig.Builder(it, url).build()
            obtainDownloadTask(config).start()
        }
        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "resumeDownload",
            arrayOf(String::class.java.name),
            Int::class.java.name
        )
        return 0
    }

    override fun deleteDownload(url: String): Int {
        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "deleteDownload",
            arrayOf(String::class.java.name),
            Int::class.java.name
        )
        mContext?.let {
            val config = DownloadConfig.Builder(it, url).build()
            // Same lookup as pause, then asks the task to delete with the flag true.
            obtainDownloadTask(config).delete(true)
        }

        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "deleteDownload",
            arrayOf(String::class.java.name),
            Int::class.java.name
        )

        return 0
    }

    override fun queryDownloadInfo(url: String): DownloadData? {
        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "queryDownloadInfo",
            arrayOf(String::class.java.name),
            DownloadData::class.java.name
        )
        // Both branches emit onApiExit, so the exit event fires whether or not a context exists.
        // Without a context the result is null.
        mContext?.let {
            val config = DownloadConfig.Builder(it, url).build()
            val info = obtainDownloadTask(config).queryDownloadInfo()
            // The task's raw download info is converted into the API's DownloadData shape by
            // DownloadHelper.
            val data = DownloadHelper.instance.toDownloadData(info)
            moduleApiMonitor.onApiExit(
                "download",
                IDownloadService::class.java.name,
                javaClass.name,
                "queryDownloadInfo",
                arrayOf(String::class.java.name),
                DownloadData::class.java.name
            )
            return data
        }
        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "queryDownloadInfo",
            arrayOf(String::class.java.name),
            DownloadData::class.java.name
        )
        return null
    }

    override fun setThrottleNetSpeed(url: String, throttleNetSpeed: Long) {

        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "setThrottleNetSpeed",
            arrayOf(String::class.java.name, Long::class.java.name),
            "void"
        )
        mContext?.let {
            val config = DownloadConfig.Builder(it, url).build()
            // The speed value is passed through unchanged to the task found for this URL.
            obtainDownloadTask(config).setThrottleNetSpeed(throttleNetSpeed)
        }
        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "setThrottleNetSpeed",
            arrayOf(String::class.java.name, Long::class.java.name),
            "void"
        )
    }

    override fun obtainDownloadTask(downloadConfig: DownloadConfig): IDownloadTask {
        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "obtainDownloadTask",
            arrayOf(DownloadConfig::class.java.name),
            IDownloadTask::class.java.name
        )
        checkInit()

        // The id is derived from the config. The same id always maps to the same cached task, so
        // subscribers and state stay attached to it.
        val id = DownloadHelper.instance.getDownloadId(downloadConfig)
        var task = mDownloadTaskMap[id]
        // An existing task keeps its identity but takes the newest config. A new task gets the id
        // both as a number and as its decimal string, for example 42 and "42".
        if (task != null) {
            (task as DownloadTaskImpl).downloadConfig = downloadConfig
        } else {
            task = DownloadTaskImpl(downloadConfig, id, id.toString())
            mDownloadTaskMap[id] = task
        }
        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "obtainDownloadTask",
            arrayOf(DownloadConfig::class.java.name),
            IDownloadTask::class.java.name
        )
        return task

    }


    /**
     * Explicit initialization path that marks isInit so later checkInit calls skip init. It does
     * not check isInit itself, so each call reruns init.
     */
    fun initDownloadMonitor(app: Context?, sdkConfig: SdkConfig?) {
        Timber.i("DownloaderInitTest, DownloadService#initDownloadMonitor")
        init(app, sdkConfig)
        isInit = true
    }

    private fun init(app: Context?, config: SdkConfig?) {
        Timber.i("DownloaderInitTest, DownloadService#init")
        // Overwrites mContext even when app is null.
        mContext = app

        // Init EventReporter
        EventReporter.getInstance().setAppInfoCallback(AppInfoProvider(app, config))

        // Register settings listener
        mIndividualManager = SettingsManager.getInstance(SETTINGS_ID)
        // The support checker is created lazily through LazyConfig, using SettingsFetcher as its
        // source. The listener is registered before updateSettings(true) requests settings.
        mIndividualManager?.apply {
            setSupportChecker(object : LazyConfig {
                override fun create(): SupportChecker? {
                    return SupportChecker.Builder().context(app)
                        .settingsSource(SettingsFetcher())
                        .build()
                }
            })
            registerListener(mSettingsUpdateListener, true)
            updateSettings(true)
        }

        val settingsObtainer: ClientCallback = ClientCallback.getInstance()
        // Init Downloader
        val settings: JSONObject = settingsObtainer.getSettings()
        // Defaults are merged into the client settings object in place before it is handed to the
        // downloader, so keys the client already set keep their values.
        putDefaultSetting(settings)

        Timber.i("DownloaderInitTest, Downloader#init")
        // The downloader reports to the EventReporter set up above and reads its settings from the
        // merged JSON object.
        Downloader.init(
            DownloaderBuilder(app)
                .downloadMonitorListener(EventReporter.getInstance())
                .httpService(DownloadHttpServiceImpl())
                .downloadSetting(JsonSettingsProvider(settings))
        )

        // Applies the current cap, 5 unless already changed, to the library's executor once the
        // downloader exists.
        this.setDownlodingTaskCountMax(this.downloadingTaskCountMax.get())

    }

    override fun obtainDownloadMultiTask(downloadMultiConfig: DownloadMultiConfig): IDownloadMultiTask {

        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "obtainDownloadMultiTask",
            arrayOf(DownloadMultiConfig::class.java.name),
            IDownloadMultiTask::class.java.name
        )
        checkInit()

        // Runs before the lookup and acts only when this config asks for autoResume.
        checkRegisterInit(downloadMultiConfig.autoResume)
        // The key is computed from the config list, and calls whose list gives the same id share
        // one multi-task.
        val id = DownloadHelper.instance.computeTaskId(downloadMultiConfig.configList)
        val value = mDownloadMultiTask.get(id)
        val task: IDownloadMultiTask
        // An existing multi-task is kept and handed the newest config, including its autoResume
        // flag.
        if (value != null) {
            (value as DownloadMultiTask).multiConfig = downloadMultiConfig
            task = value
        } else {
            task = DownloadMultiTask(downloadMultiConfig)
            mDownloadMultiTask[id] = task
        }
        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "obtainDownloadMultiTask",
            arrayOf(DownloadMultiConfig::class.java.name),
            IDownloadMultiTask::class.java.name
        )
        return task
    }

    /**
     * 继续可自动重试的任务：网络盲, 单独处理
     */
    fun resumeDownloadMultiTask(isWifi: Boolean) {
        // Only multi-tasks whose current config has autoResume set are resumed. The Wi-Fi flag is
        // passed on for resumeIfRetryable to decide.
        for (entry in mDownloadMultiTask) {
            var value = entry.value
            if (value is DownloadMultiTask) {
                if (value.multiConfig.autoResume) {
                    value.resumeIfRetryable(isWifi)
                }
            }
        }
    }

    /**
     * 获取下载任务
     */
    fun getDownloadMultiTask(id: Int): IDownloadMultiTask? {
        // Returns null for an id that obtainDownloadMultiTask has not cached.
        return mDownloadMultiTask.get(id)
    }

    override fun getDownlodingTaskCountMax(): Int {

        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "getDownlodingTaskCountMax",
            arrayOf(),
            Int::class.java.name
        )

        // Reports the live pool's core size when the executor is a ThreadPoolExecutor, and the
        // stored cap otherwise.
        val executor = DownloadComponentManager.getMixDefaultThreadExecutor()
        val count = if (executor is ThreadPoolExecutor) {
            executor.corePoolSize
        } else {
            downloadingTaskCountMax.get()
        }

        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "getDownlodingTaskCountMax",
            arrayOf(),
            Int::class.java.name
        )

        return count
    }

    override fun setDownlodingTaskCountMax(maxTaskCount: Int): Boolean {

        moduleApiMonitor.onApiEnter(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "setDownlodingTaskCountMax",
            arrayOf(Int::class.java.name),
            Boolean::class.java.name
        )
        // Clamped to 1..20. For example, 0 becomes 1, 50 becomes 20 and 8 stays 8.
        this.downloadingTaskCountMax.set(
            min(max(1, maxTaskCount), 20)
        )

        // Logs the requested value, not the clamped one.
        Timber.tag(TAG).i("setDownloadingTaskCountMax $maxTaskCount")
        try {
            val executor = DownloadComponentManager.getMixDefaultThreadExecutor()
            if (executor is ThreadPoolExecutor) {
                val max = this.downloadingTaskCountMax.get()
                // Core and maximum are set equal, so the pool stays at a fixed size. A raised cap
                // lifts the maximum first, as a core size above it is refused.
                if (max > executor.maximumPoolSize) executor.maximumPoolSize = max
                // Lowering the cap works in this order too. Going from 5 to 3, the core drops to 3
                // while the maximum is still 5, then the maximum drops to 3.
                executor.corePoolSize = max
                executor.maximumPoolSize = max
            }
        } catch (e: Exception) {
            // Exceptions from the pool update are logged and swallowed. The stored cap keeps its
            // clamped value and the method still returns true.
            Timber.tag(TAG).e("catch Exception, error message is ${e.message}")
        }

        moduleApiMonitor.onApiExit(
            "download",
            IDownloadService::class.java.name,
            javaClass.name,
            "setDownlodingTaskCountMax",
            arrayOf(Int::class.java.name),
            Boolean::class.java.name
        )

        return true
    }

    private fun putDefaultSetting(settings: JSONObject) {
        // Every default goes through putSetting, so any key already present in settings keeps its
        // value and these entries only fill gaps.
        putSetting(settings, "setting_tag", "GSDK")


        // Report monitor
        putSetting(
            settings,
            "monitor_download_connect",
            1
        )
        putSetting(
            settings,
            "monitor_download_io",
            1
        )
        putSetting(
            settings,
            "download_failed_check_net",
            1
        )
        putSetting(settings, "opt_network_check", 1)
        putSetting(settings, "opt_file_exist_check", 0)

        // Log strategy
        putSetting(settings, "sync_strategy", 1)
        putSetting(settings, "sync_interval_ms_fg", 10000)
        putSetting(settings, "sync_interval_ms_bg", 4000)

        putSetting(settings, "flush_buffer_size_byte", 65536)

        // Retry strategy: delay 500ms
        putSetting(settings, "retry_delay_time", 500)

        // Connection and IO timeouts
        putSetting(settings, "connect_timeout", 10000)
        putSetting(settings, "io_timeout", 10000)

        // Bugfix strategy
        var bugfixStrategy = settings.optJSONObject("bugfix")
        // optJSONObject returns null when the key is missing or not an object, and a fresh object
        // is then used. If an existing bugfix object is found, it is mutated in place, so it gains
        // the default entry even though putSetting below will not replace the key.
        if (bugfixStrategy == null) {
            bugfixStrategy = JSONObject()
        }

        putSetting(bugfixStrategy, "default", 1)

        putSetting(settings, "bugfix", bugfixStrategy)

    }

    /**
     * Writes only keys that are absent. JSONObject.has also counts a key holding JSON null, so
     * such a key is left unchanged.
     */
    private fun putSetting(json: JSONObject, key: String, value: Any?) {
        if (!json.has(key)) {
            json.put(key, value)
        }
    }

    // Setting Manager
    private val mSettingsUpdateListener: ByteMessageEvent = object : ByteMessageEvent {
        // Reads the gsdk_download_config object from the pushed settings, or an empty object if
        // absent, and fills in defaults. It then installs the result as the downloader settings,
        // applies max_downloading_task_count (default 5, then clamped), and stores the result in
        // ClientCallback.
        override fun onSettingsUpdate(anchorManager: SettingsModel?) {
            try {
                val settings =
                    anchorManager?.getSettingsJson()?.optJSONObject("gsdk_download_config") ?: JSONObject()
                putDefaultSetting(settings)
                DownloadComponentManager.setDownloadSetting(JsonSettingsProviderImpl(settings))
                val maxCount = settings.optInt("max_downloading_task_count", 5)
                setDownlodingTaskCountMax(maxCount)
                ClientCallback.getInstance().setSettings(settings)
            } catch (t: Throwable) {
                Timber.tag(TAG).e("catch throwable, error message is ${t.message}")
            }
            // Stop listening after the first update
            mIndividualManager?.unregisterListener(this)
        }
    }
    /**
     * Declared after the listener but read only when the listener runs. By then init has assigned
     * it.
     */
    private var mIndividualManager: SettingsManager? = null

}
