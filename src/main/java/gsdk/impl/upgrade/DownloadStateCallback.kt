package gsdk.impl.upgrade

import android.os.Bundle

/**
 * Each call gets a new Bundle. The keys are "downloadTaskId" and "connectionUrl". Except on start,
 * "curByte" and "totalByte" are added too.
 */
interface DownloadStateCallback {
    fun onDownloadStart(b: Bundle)
    fun onDownloadProgress(b: Bundle)
    fun onDownloadSuccess(b: Bundle)
    fun onDownloadFailed(b: Bundle)
    fun onDownloadFailedSpecial(b: Bundle)
}
