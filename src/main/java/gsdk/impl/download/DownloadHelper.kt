/*
 * Holds the download module's shared helpers on one singleton. It turns a downloader BaseException
 * into a GSDKError, maps downloader status codes, derives download and task ids, finds the default
 * download directory and reports status events. Error translation has two steps: mapToErrorData
 * produces an ErrorData code and key, then toErrorData uses isFatalError to choose the GSDKError
 * code. getDownloadId falls back to getDownloadDir when the config has no path. The cached app
 * name and the lazy user agent are the only state kept between calls.
 */
package gsdk.impl.download

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadData
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.exception.DownloadHttpException
import com.ss.android.socialbase.downloader.utils.DownloadUtils
import org.json.JSONObject
import timber.log.Timber

internal object DownloadHelper {
    /**
     * Returns this same object, so every caller shares one cached state.
     */
    val instance: DownloadHelper get() = this

    /**
     * Pairs an SDK error code with its message key; equals and hashCode use both fields, and a
     * null message hashes as 0.
     */
    class ErrorData(val errorCode: Int, val errorMsg: String?) {
        override fun equals(other: Any?): Boolean {
            return this === other ||
                    (other is ErrorData && this.errorCode == other.errorCode && this.errorMsg == other.errorMsg)
        }

        override fun hashCode(): Int {
            return errorCode * 31 + (errorMsg?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ErrorData(errorCode=$errorCode, errorMsg=$errorMsg)"
        }
    }

    private const val ERROR_UNKNOWN = 9999

    /**
     * SDK codes are grouped by thousands: 1xxx storage and file IO, 2xxx other local checks, 3xxx
     * network (the range isNetworkErrorCode tests), and 4xxx HTTP, where 4404 carries status 404.
     * They reuse the 1xxx range of the downloader's own codes but are a separate numbering; for
     * example, downloader 1006 becomes SDK 1001.
     */
    private const val ERROR_INSUFFICIENT_SPACE = 1001
    private const val ERROR_GET_AVAILABLE_SPACE = 1002
    private const val ERROR_NO_STORAGE_PERMISSION = 1000
    private const val ERROR_ILLEGAL_SAVE_PATH = 1101
    private const val ERROR_SAVE_PATH_CREATE_FAILED = 1102
    private const val ERROR_TARGET_DIR_MKDIR_FAILED = 1106
    private const val ERROR_TEMP_FILE_NOT_EXIST = 1104
    private const val ERROR_TEMP_FILE_CREATE_FAILED = 1103
    private const val ERROR_TEMP_FILE_TO_TARGET_FILE_FAILED = 1105
    private const val ERROR_UNKNOWN_LOCAL_IO = 1999

    private const val ERROR_PRE_CHECK_FILE_LENGTH_FAILED = 2000
    private const val ERROR_TOTAL_BYTES_ZERO = 2002
    private const val ERROR_CUR_BYTES_NOT_EQUALS_TOTAL_BYTES = 2003
    private const val ERROR_MD5_INVALID = 2001
    private const val ERROR_UNKNOWN_LOCAL_EXCEPT_IO = 2999

    private const val ERROR_NO_ACCESS_NETWORK_PERMISSION = 3000
    private const val ERROR_NETWORK_NOT_AVAILABLE = 3001
    private const val ERROR_ONLY_WIFI = 3002
    private const val ERROR_URL_INVALID = 3003
    private const val ERROR_HTTPS_DATA = 3100
    private const val ERROR_PROTOCOL = 3220
    private const val ERROR_UNKNOWN_HOST = 3210
    private const val ERROR_NETWORK_TIME_OUT = 3200
    private const val ERROR_UNKNOWN_NETWORK_CONNECTION = 3299
    private const val ERROR_UNKNOWN_NETWORK = 3999

    private const val ERROR_HTTP_401 = 4401
    private const val ERROR_HTTP_403 = 4403
    private const val ERROR_HTTP_404 = 4404
    private const val ERROR_HTTP_416 = 4416
    private const val ERROR_HTTP_500 = 4500
    private const val ERROR_UNKNOWN_HTTP = 4999

    // user agent of the form "gsdk (Linux; U; Android <release>)"
    private val userAgentLazy = lazy {
        val sb = StringBuilder()
        sb.append("gsdk").append(" (Linux; U; Android")
        // When RELEASE is empty the version is left out, giving "gsdk (Linux; U; Android)"; the
        // block runs once, on the first getUserAgent call.
        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            sb.append(" ").append(Build.VERSION.RELEASE)
        }
        sb.append(")")
        sb.toString()
    }
    /**
     * Stays empty until getAppName loads a label; a failed load leaves it empty, so a later call
     * tries again.
     */
    private var appName: String = ""

    /**
     * Returns null when context is null or the external files dir is unavailable. The path is
     * returned whether or not creating the directory succeeded.
     */
    fun getDownloadDir(context: Context?): String? {
        var mainDir: String? = null
        if (context != null) {
            val dir = context.getExternalFilesDir("download")
            if (dir != null) {
                if (!dir.exists()) {
                    try {
                        dir.mkdir()
                    } catch (e: Exception) {
                        Timber.tag("Download_Module").e(e)
                    }
                }
                mainDir = dir.absolutePath
            }
        }
        return mainDir
    }

    /**
     * The status goes in the control JSON, and url plus uniqueId go under "extra". error_code and
     * error_msg are added only when status is 1. The config service must be registered because it
     * is dereferenced with !!, while a missing main service drops the event.
     */
    fun reportStatus(status: Int, url: String, errorCode: Int? = null, errorMsg: String? = null) {
        val ctrlJson = JSONObject().put("status", status)
        val extraJson = JSONObject().also { json ->
            json.put("url", url)
            json.put("sdk_open_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId)
            if (status == 1) {
                json.put("error_code", errorCode)
                json.put("error_msg", errorMsg)
            }
        }
        val logJson = JSONObject().put("extra", extraJson)
        ModuleManager.getService(IMainInternalService::class.java)
            ?.monitorEvent("gsdk_download_status_all", ctrlJson, null, logJson)
    }

    fun toDownloadData(info: DownloadStatusInfo?) =
        info?.let {
            // Null input gives null, and a null url or file name becomes an empty string.
            DownloadData(it.url ?: "", it.status, it.fileName ?: "", it.downloadedSize, it.totalSize)
        }

    /**
     * The downloader errorCode table is checked first, so a listed code wins even for a
     * DownloadHttpException. Only unlisted codes fall through to the HTTP status, or otherwise to
     * the downloader's network check. For example, errorCode 1023 gives 3200, and an unlisted
     * DownloadHttpException with status 404 gives 4404.
     */
    private fun mapToErrorData(e: BaseException?): ErrorData {
        if (e == null) {
            return ErrorData(ERROR_UNKNOWN, "error_unknown")
        }

        // error codes reported by the downloader's BaseException
        val baseError = when (e.errorCode) {
            1050 ->
                ERROR_NO_STORAGE_PERMISSION to "error_no_storage_permission"
            1006 ->
                ERROR_INSUFFICIENT_SPACE to "error_insufficient_space"
            1052 ->
                ERROR_GET_AVAILABLE_SPACE to "error_get_available_space"
            1027 ->
                ERROR_CUR_BYTES_NOT_EQUALS_TOTAL_BYTES to "error_cur_bytes_not_equals_total_bytes"
            1070 ->
                ERROR_PRE_CHECK_FILE_LENGTH_FAILED to "error_pre_check_file_length_failed"
            1023, 1048 ->
                ERROR_NETWORK_TIME_OUT to "error_network_time_out"
            1049 ->
                ERROR_NETWORK_NOT_AVAILABLE to "error_network_not_available"
            1022, 1041, 1042 ->
                ERROR_UNKNOWN_NETWORK_CONNECTION to "error_unknown_network_connection"
            1031 ->
                ERROR_ILLEGAL_SAVE_PATH to "error_illegal_save_path"
            1030 ->
                ERROR_SAVE_PATH_CREATE_FAILED to "error_save_path_create_failed"
            1036 ->
                ERROR_TEMP_FILE_CREATE_FAILED to "error_temp_file_create_failed"
            1038 ->
                ERROR_TEMP_FILE_TO_TARGET_FILE_FAILED to "error_temp_file_to_target_file_failed"
            1053 ->
                ERROR_TARGET_DIR_MKDIR_FAILED to "error_target_dir_mkdir_failed"
            1005 ->
                ERROR_TEMP_FILE_NOT_EXIST to "error_temp_file_not_exist"
            1034 ->
                ERROR_MD5_INVALID to "error_md5_invalid"
            1013 ->
                ERROR_ONLY_WIFI to "error_only_wifi"
            1011 ->
                ERROR_HTTPS_DATA to "error_https_data"
            // This is the only route to 4403, since the HTTP-status branch below has no 403 case.
            1047 ->
                ERROR_HTTP_403 to "error_http_403"
            1019 ->
                ERROR_NO_ACCESS_NETWORK_PERMISSION to "error_no_access_network_permission"
            1044 ->
                ERROR_TOTAL_BYTES_ZERO to "error_total_bytes_zero"
            // Several downloader codes collapse into one SDK code, so the raw code survives only
            // in toErrorData's message.
            1001, 1028, 1029, 1035, 1037, 1063 ->
                ERROR_UNKNOWN_LOCAL_IO to "error_unknown_local_io"
            1026, 1043, 1045, 1046, 1066 ->
                ERROR_UNKNOWN_LOCAL_EXCEPT_IO to "error_unknown_local_except_io"
            1055 ->
                ERROR_UNKNOWN_HOST to "error_unknown_host"
            1062 ->
                ERROR_URL_INVALID to "error_url_invalid"
            1061 ->
                ERROR_PROTOCOL to "error_protocol"
            else ->
                null
        }
        if (baseError != null) {
            return ErrorData(baseError.first, baseError.second)
        }

        return when (e) {
            is DownloadHttpException -> {
                when (e.httpStatusCode) {
                    404 -> ErrorData(ERROR_HTTP_404, "error_http_404")
                    401 -> ErrorData(ERROR_HTTP_401, "error_http_401")
                    500 -> ErrorData(ERROR_HTTP_500, "error_http_500")
                    416 -> ErrorData(ERROR_HTTP_416, "error_http_416")
                    else -> ErrorData(ERROR_UNKNOWN_HTTP, "error_unknown_http")
                }
            }
            else -> {
                // An unlisted non-HTTP exception becomes 3999 when the downloader classes it as a
                // network error, and 9999 otherwise.
                if (DownloadUtils.isNetworkError(e)) ErrorData(ERROR_UNKNOWN_NETWORK, "error_unknown_network") else ErrorData(ERROR_UNKNOWN, "error_unknown")
            }
        }
    }

    /**
     * Fatal errors are the temp and target file failures, unclassified local errors, byte-count
     * checks, and the catch-alls 3999 and 9999.
     */
    private fun isFatalError(error: ErrorData): Boolean {
        return error.errorCode == ERROR_TEMP_FILE_CREATE_FAILED
                || error.errorCode == ERROR_TEMP_FILE_NOT_EXIST
                || error.errorCode == ERROR_TEMP_FILE_TO_TARGET_FILE_FAILED
                || error.errorCode == ERROR_TARGET_DIR_MKDIR_FAILED
                || error.errorCode == ERROR_UNKNOWN_LOCAL_IO
                || error.errorCode == ERROR_TOTAL_BYTES_ZERO
                || error.errorCode == ERROR_CUR_BYTES_NOT_EQUALS_TOTAL_BYTES
                || error.errorCode == ERROR_UNKNOWN_LOCAL_EXCEPT_IO
                || error.errorCode == ERROR_UNKNOWN_NETWORK
                || error.errorCode == ERROR_UNKNOWN
    }

    /**
     * A fatal error gets -379999 with a fixed message. Any other error gets -370000 minus the SDK
     * code, so 4404 becomes -374404. Both keep the SDK code and key and add the raw code and
     * message, which read "null" for a null e. A null e maps to 9999, which gives -379999 either
     * way.
     */
    fun toErrorData(e: BaseException?): GSDKError {
        val ptErrorData = mapToErrorData(e)
        val isFatal = isFatalError(ptErrorData)

        val message = "real code: ${e?.errorCode}, real message: ${e?.errorMessage}"

        return if (isFatal) {
            GSDKError(
                -379999,
                "contact the module owner",
                ptErrorData.errorCode,
                ptErrorData.errorMsg,
                message)
        } else {
            GSDKError(
                -370000 - ptErrorData.errorCode,
                ptErrorData.errorMsg,
                ptErrorData.errorCode,
                ptErrorData.errorMsg,
                message)
        }
    }

    /**
     * The task key is taskKey, or url when taskKey is empty. The directory is filePath, or
     * getDownloadDir(context) when filePath is empty.
     */
    fun getDownloadId(downloadConfig: DownloadConfig): Int {
        var filePath: String? = downloadConfig.filePath
        if (TextUtils.isEmpty(filePath)) {
            filePath = getDownloadDir(downloadConfig.context)
        }
        val downloadKey = if (TextUtils.isEmpty(downloadConfig.taskKey)) {
            downloadConfig.url
        } else {
            downloadConfig.taskKey
        }
        return Downloader.getInstance(downloadConfig.context).getDownloadId(downloadKey, filePath)
    }

    /**
     * Concatenates each config's url and filePath in list order, takes the MD5 hex and returns
     * that string's hashCode. Reordering the list changes the id, and an empty MD5 result yields
     * 0.
     */
    fun computeTaskId(downloadConfigList: List<DownloadConfig>): Int {
        val builder = StringBuilder()
        for (config in downloadConfigList) {
            builder.append(config.url + config.filePath)
        }
        val md5 = DownloadUtils.md5Hex(builder.toString())

        return if (!TextUtils.isEmpty(md5)) {
            md5.hashCode()
        } else {
            0
        }
    }

    fun getAppName(context: Context?): String {
        // Loads only on the first call with a context; later calls return the cached label for any
        // context, including null.
        if (TextUtils.isEmpty(appName) && context != null) {
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                appName = packageInfo.applicationInfo!!.loadLabel(packageManager).toString()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        return appName
    }

    /**
     * True only for non-null codes from 3000 to 3999 inclusive: 3200 passes, 4404 does not. It
     * expects SDK codes, not raw downloader codes.
     */
    fun isNetworkErrorCode(errorCode: Int?): Boolean {
        if (errorCode == null) return false
        return errorCode in 3000..3999
    }

    // maps a downloader status to the SDK's download status
    fun mapStatusCode(status: Int): Int {
        // Statuses 5 and 7 are settled before the table. Then -3 and -6 give 2, -1 gives 3, and
        // unlisted statuses such as 2 or 3 give 1.
        if (status == 5) {
            return 6
        }
        if (status == 7) {
            return 7
        }
        return when (status) {
            -7, -5, 0, 1 -> 0
            -6, -3 -> 2
            -4 -> 5
            -2 -> 4
            -1 -> 3
            else -> 1
        }
    }

    fun getUserAgent(): String = userAgentLazy.value
}
