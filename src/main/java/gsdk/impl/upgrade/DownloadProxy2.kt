/*
 * Runs one APK upgrade download and turns the downloader's state callbacks into calls on a single
 * UI listener plus tracking reports. start records the installed and target versions and builds an
 * UpgradeInfo record, then checkNetState reads the network state. With no network it shows a retry
 * dialog whose button leads through NetRetryListener and restartCheck back to checkNetState;
 * otherwise it hands the data to UpgradeDownloader with this object as the callback. The
 * downloader then calls onDownloadStart, onDownloadProgress and one end callback, which share
 * startTime and info, so start must run before any callback or the lateinit fields throw.
 */
package gsdk.impl.upgrade

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.bytedance.ttgame.sdk.module.utils.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DownloadProxy2 : DownloadStateCallback {
    private lateinit var versionName: String
    private lateinit var targetVersion: String

    /**
     * Created in start with isSuccess 0; the success and failure callbacks fill in the outcome and
     * elapsed time and pass it to TrackIdManager.trackResult.
     */
    private lateinit var info: UpgradeInfo
    /**
     * Uptime in milliseconds set by onDownloadStart; if an end callback arrives without a start
     * callback, it stays 0 and the elapsed value becomes the whole device uptime.
     */
    private var startTime = 0L

    /**
     * Called with (task id, current bytes, total bytes, type), where type is 1 for start, 2 for
     * progress, 3 for success, 4 for failure and 5 for the special failure; the start call sends 0
     * for both byte counts.
     */
    private lateinit var updateUIListener: (id: Int, currentBytes: Long, totalBytes: Long, type: Int) -> Unit
    fun start(activity: Activity, data: UpgradeCheckResponse.Data, listener: (id: Int, currentBytes: Long, totalBytes: Long, type: Int) -> Unit) {
        // When PatchProxy.proxy returns non-null the call is handled there and the body is
        // skipped; the same guard opens every method in these files.
        if (PatchProxy.proxy(arrayOf(activity, data, listener), this, patchRedirect, false, "c98966c046deaea2d2793fc574c6d985") != null) {
            return
        }

        this.updateUIListener = listener

        versionName = VersionUtil.getPackageVersion(activity)
        targetVersion = data.maxVersion

        info = UpgradeInfo()
        info.versionName = versionName
        info.url = targetVersion
        info.maxVersion = "apk"
        info.isSuccess = 0

        checkNetState(activity, data)
    }

    private fun checkNetState(activity: Activity, data: UpgradeCheckResponse.Data) {
        if (PatchProxy.proxy(arrayOf(activity, data), this, patchRedirect, false, "abb03fed178326147dccbb03b4d4815e") != null) {
            return
        }
        // The !! throws NullPointerException if no IRocketCnApi service is registered.
        val rocket = ModuleManager.getService(IRocketCnApi::class.java)!! as IRocketCnApi
        val state = rocket.getCurrentNetState(activity as Context)
        EventReporter.reportNetState("DownloadProxy", state)

        // State 1 starts the download quietly, and any value other than -1, 0 or 1, for example 2,
        // also starts it but shows the gsdk_upgrade_net_toast message.
        when (state) {
            -1, 0 ->
                // No network: the dialog's button runs the check again.
                UpgradeDialogs.showNotNetDialog(activity, "DownloadProxy", NetRetryListener(this, activity, data))
            1 -> UpgradeDownloader.startDownload(activity, data, this)
            else -> {
                UpgradeDownloader.startDownload(activity, data, this)
                ToastUtils.showToast(activity, R.string.gsdk_upgrade_net_toast)
            }
        }
    }

    /**
     * Keeps the proxy, activity and data so the no-network button can repeat the check; if the
     * network is still down, checkNetState shows the dialog again, so the user can retry any
     * number of times.
     */
    private class NetRetryListener(
        private val proxy: DownloadProxy2,
        private val activity: Activity,
        private val data: UpgradeCheckResponse.Data
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            if (PatchProxy.proxy(arrayOf(dialog), this, patchRedirect, false, "17ed14b7956638d8b0b5382b1a25e350") != null) {
                return
            }
            onRetry(dialog)
        }

        fun onRetry(di: DialogInterface) {
            if (PatchProxy.proxy(arrayOf(di), this, patchRedirect, false, "20ee851dbeb4cc8d7995c8bae825d255") != null) {
                return
            }

            restartCheck(proxy, activity, data)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onDownloadStart(bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(bundle), this, patchRedirect, false, "1afdf2625349cd5cfd1c651502fd263d") != null) {
            return
        }

        // Uptime is used rather than wall-clock time, so a change to the system clock does not
        // skew the measured duration.
        startTime = SystemClock.uptimeMillis()
        TrackIdManager.trackStart(versionName, targetVersion, bundle.getString("connectionUrl"), "apk")
        // -1 is passed on when the bundle carries no task id.
        val downloadTaskId = bundle.getInt("downloadTaskId", -1)
        updateUIListener.invoke(downloadTaskId, 0, 0, 1)
    }

    override fun onDownloadProgress(bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(bundle), this, patchRedirect, false, "fa5e91b56408aa5bc809a07779a53ebc") != null) {
            return
        }

        val downloadTaskId = bundle.getInt("downloadTaskId", -1)
        val curByte = bundle.getLong("curByte", 0)
        val totalByte = bundle.getLong("totalByte", 0)
        updateUIListener.invoke(downloadTaskId, curByte, totalByte, 2)
    }

    override fun onDownloadSuccess(bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(bundle), this, patchRedirect, false, "17d3d6d74591abc054a9324cced6652b") != null) {
            return
        }

        info.errorMessage = bundle.getString("connectionUrl")
        info.isSuccess = 1
        // Elapsed milliseconds since onDownloadStart, cut to Int; for example, a start at 10000
        // and a success at 13500 give 3500.
        info.errorCount = (SystemClock.uptimeMillis() - startTime).toInt()
        TrackIdManager.trackResult(info)

        val downloadTaskId = bundle.getInt("downloadTaskId", -1)
        val curByte = bundle.getLong("curByte", 0)
        val totalByte = bundle.getLong("totalByte", 0)
        updateUIListener.invoke(downloadTaskId, curByte, totalByte, 3)
    }

    override fun onDownloadFailed(bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(bundle), this, patchRedirect, false, "a49309a1ef0baf5e0ebafd91df9e79e7") != null) {
            return
        }

        // isSuccess keeps the 0 set in start, and the throwable message is stored in updateInfo.
        info.errorMessage = bundle.getString("connectionUrl")
        info.errorCount = (SystemClock.uptimeMillis() - startTime).toInt()
        info.upgradeType = 117
        info.updateInfo = bundle.getString("throwableMsg")
        TrackIdManager.trackResult(info)

        val downloadTaskId = bundle.getInt("downloadTaskId", -1)
        val curByte = bundle.getLong("curByte", 0)
        val totalByte = bundle.getLong("totalByte", 0)
        updateUIListener.invoke(downloadTaskId, curByte, totalByte, 4)
    }

    override fun onDownloadFailedSpecial(bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(bundle), this, patchRedirect, false, "8430b2f262a02959d807b36c2eddb79c") != null) {
            return
        }

        // Builds the same record as onDownloadFailed, except that upgradeType is 118 and the
        // listener receives type 5 instead of 4.
        info.errorMessage = bundle.getString("connectionUrl")
        info.errorCount = (SystemClock.uptimeMillis() - startTime).toInt()
        info.upgradeType = 118
        info.updateInfo = bundle.getString("throwableMsg")
        TrackIdManager.trackResult(info)

        val downloadTaskId = bundle.getInt("downloadTaskId", -1)
        val curByte = bundle.getLong("curByte", 0)
        val totalByte = bundle.getLong("totalByte", 0)
        updateUIListener.invoke(downloadTaskId, curByte, totalByte, 5)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Static entry that lets NetRetryListener reach the private checkNetState on the given
         * proxy.
         */
        @JvmStatic
        fun restartCheck(proxy: DownloadProxy2, activity: Activity, data: UpgradeCheckResponse.Data) {
            if (PatchProxy.proxy(arrayOf(proxy, activity, data), null, DownloadProxy2.patchRedirect, true, "e32fe55aed65eb6db9e4c07e99a6a147") != null) {
                return
            }
            proxy.checkNetState(activity, data)
        }
    }

}
