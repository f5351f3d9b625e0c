/*
 * Receives download lifecycle events, each carrying its details in a Bundle built by
 * UpgradeDownloadListener.
 */
package gsdk.impl.upgrade

import android.os.Bundle

interface DownloadStateCallback {
    fun onDownloadStart(bundle: Bundle)
    fun onDownloadProgress(bundle: Bundle)
    fun onDownloadSuccess(bundle: Bundle)
    fun onDownloadFailed(bundle: Bundle)
    fun onDownloadFailedSpecial(bundle: Bundle)
}
