/*
 * Adapts the downloader's IDownloadListener events into Bundles for a DownloadStateCallback.
 * Start, progress, success and failure are forwarded, and the other events do nothing. When
 * DownloadInfo is null the Bundle still gets filled, with downloadTaskId -1, bytes 0 and a null
 * connectionUrl.
 */
package gsdk.impl.upgrade

import android.os.Bundle
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

class UpgradeDownloadListener(private val callback: DownloadStateCallback?) :
        IDownloadListener {
    override fun onPrepare(entity: DownloadInfo?) {

    }

    override fun onStart(entity: DownloadInfo?) {
        UpgradeLogger.logDownloadStart(entity?.toString())
        val b = Bundle()
        // A downloadTaskId of -1 tells receivers that no DownloadInfo came with the event.
        b.putInt("downloadTaskId", entity?.id ?: -1)
        b.putString("connectionUrl", entity?.connectionUrl)
        callback?.onDownloadStart(b)
    }

    override fun onRetry(entity: DownloadInfo?, e: BaseException?) {

    }

    override fun onProgress(entity: DownloadInfo?) {
        val b = Bundle()
        b.putInt("downloadTaskId", entity?.id ?: -1)
        b.putString("connectionUrl", entity?.connectionUrl)
        // If the entity is null, totalByte is 0, so a receiver computing curByte/totalByte must
        // guard against zero.
        b.putLong("curByte", entity?.curBytes ?: 0)
        b.putLong("totalByte", entity?.totalBytes ?: 0)
        callback?.onDownloadProgress(b)
    }

    override fun onSuccessed(entity: DownloadInfo?) {
        UpgradeLogger.logDownloadSuccess()
        val b = Bundle()
        b.putInt("downloadTaskId", entity?.id ?: -1)
        b.putString("connectionUrl", entity?.connectionUrl)
        b.putLong("curByte", entity?.curBytes ?: 0)
        b.putLong("totalByte", entity?.totalBytes ?: 0)
        callback?.onDownloadSuccess(b)
    }

    override fun onFirstSuccess(entity: DownloadInfo?) {

    }

    override fun onRetryDelay(entity: DownloadInfo?, e: BaseException?) {
    }

    /**
     * The exception is non-null here, so its text is always put into throwableMsg.
     */
    override fun onFailed(entity: DownloadInfo?, e: BaseException) {
        val eStr: String = e.toString()
        UpgradeLogger.logDownloadFailed(eStr)

        val b = Bundle()
        b.putInt("downloadTaskId", entity?.id ?: -1)
        b.putLong("curByte", entity?.curBytes ?: 0)
        b.putLong("totalByte", entity?.totalBytes ?: 0)
        b.putString("connectionUrl", entity?.connectionUrl)
        b.putString("throwableMsg", e.toString())
        // error code 1006 is reported through its own failure callback
        if (e.errorCode == 1006) {
            callback?.onDownloadFailedSpecial(b)
        } else {
            callback?.onDownloadFailed(b)
        }
    }

    override fun onCanceled(entity: DownloadInfo?) {

    }

    override fun onPause(entity: DownloadInfo?) {

    }

    override fun onFirstStart(entity: DownloadInfo?) {

    }
}
