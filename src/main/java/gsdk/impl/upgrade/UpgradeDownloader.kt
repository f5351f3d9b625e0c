/*
 * Wraps the AppDownloader library to fetch an upgrade APK, remembers the id of the last task it
 * added, and offers pause, cache clearing and install. startDownload configures a task from
 * UpgradeCheckResponse.Data and resolves the save folder through getUpgradeDir. It then lets an
 * optional channel hook adjust the builder last and queues the task. Progress reaches the caller
 * through UpgradeDownloadListener, which wraps the DownloadStateCallback. setChannelHook must be
 * called before startDownload for the hook to affect that task.
 */
package gsdk.impl.upgrade

import android.content.Context
import android.os.Environment
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.appdownloader.AppDownloader
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import com.ss.android.socialbase.downloader.constants.DownloadConstants
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import java.io.File
import java.util.Collections

object UpgradeDownloader {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Id from the most recent addDownloadTask call; each startDownload replaces it, so pause acts
     * only on the newest task, and the value is null until the first start.
     */
    @Volatile
    private var taskId: Int? = null

    private var channelHook: ((AppTaskBuilder) -> Unit)? = null

    fun setChannelHook(downloadChannelHook: (AppTaskBuilder) -> Unit) {
        if (PatchProxy.proxy(arrayOf(downloadChannelHook), this, patchRedirect, false, "110403222a6f9b3594addf4dbf6c5707") != null) {
            return
        }
        channelHook = downloadChannelHook
    }

    fun clearCache(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, "4c75a64436ebcc60cfeed7a6c5032672") != null) {
            return
        }

        // Deletes the files in the upgrade folder, or in the Downloads folder when the first is
        // unavailable; File.delete does not remove a subfolder that still has content, and a null
        // listFiles result skips the loop.
        var dir = context.getExternalFilesDir("upgrade")
        if (dir == null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }

        if (dir != null && dir.exists()) {
            dir.listFiles()?.forEach {
                it.delete()
            }
        }
    }

    fun pause(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, "a9be45f9f9344fb03e866cfc7a8641cd") != null) {
            return
        }

        // Pause the downloading tasks.
        if (taskId != null) {
            Downloader.getInstance(context).pause(taskId!!)
        }
    }

    /**
     * Start the download process.
     */
    fun startDownload(context: Context, data: UpgradeCheckResponse.Data, callback: DownloadStateCallback?) {
        if (PatchProxy.proxy(arrayOf(context, data, callback), this, patchRedirect, false, "09af605dc13d47ce8cb2bfaca82930c7") != null) {
            return
        }

        val upgradeDir = getUpgradeDir(context)

        val instance = AppDownloader.getInstance()
        // The authority is the app's package name with ".basefileprovider" appended.
        instance.setFileProviderAuthority(context.packageName + ".basefileprovider")
        DownloadComponentManager.setAppContext(context)

        val builder = AppTaskBuilder(context, data.url)
        builder.backUpUrls(Collections.singletonList(data.bakUrl))
        // For example, maxVersion 2.1.0 is saved as 2.1.0.apk.
        builder.saveName(data.maxVersion + ".apk")
        builder.needHttpsToHttpRetry(false)
        builder.autoInstallWithoutNotification(true)
        builder.mimeType(DownloadConstants.MIME_APK)
        builder.autoResumed(false)
        // Progress is reported at most once per 500 ms, which limits how often the listener and
        // the UI are called.
        builder.minProgressTimeMsInterval(500)
        builder.mainThreadListener(UpgradeDownloadListener(callback) as IDownloadListener)

        if (upgradeDir != null) {
            builder.savePath(upgradeDir.absolutePath)
        }
        // The hook runs after every setting above, so it can override any of them, including the
        // save path.
        channelHook?.let { it(builder) }

        DownloadSetting.setGlobalBugFix("get_download_info_by_list", true)
        taskId = AppDownloader.getInstance().addDownloadTask(builder)
        EventReporter.flush()
    }

    /**
     * Returns null when external storage gives no app folder, and startDownload then leaves the
     * save path to the downloader; the result of mkdir is ignored, and the path is returned either
     * way.
     */
    private fun getUpgradeDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, "e908952293515588fbb170a79f7f656d")
        if (result != null) {
            return result.result as File?
        }
        var upgradeDir = context.getExternalFilesDir("upgrade")
        if (upgradeDir != null && !upgradeDir.exists()) {
            upgradeDir.mkdir()
        }
        return upgradeDir
    }

    /**
     * id is a download task id, such as the one DownloadProxy2 passes to its listener.
     */
    fun install(context: Context, id: Int) {
        if (PatchProxy.proxy(arrayOf(context, id), this, patchRedirect, false, "eae24e2e180e2ab2348715a26c6fdcfa") != null) {
            return
        }

        AppDownloader.startInstall(context, id)
    }

}
