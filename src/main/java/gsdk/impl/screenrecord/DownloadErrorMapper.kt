package gsdk.impl.screenrecord

import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import gsdk.library.wrapper_net.NetIOException
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

/**
 * Stateless apart from the redirect field, so any thread can call its methods in any order.
 */
object DownloadErrorMapper {

    // Hot-patch redirect consulted at the start of every method.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun toGSDKError(ex: RecordException?): GSDKError {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(ex), this, changeQuickRedirect, false,
            "bad883c433fe748ad75c0c4bc41744ab")
        // A non-null result means a patch handled the call, and its value is cast to the return
        // type without checks.
        if (result != null) {
            return result.result as GSDKError
        }
        // Raw RecordException codes become a public code and key here, before the
        // internal-or-external decision.
        val errorCodeAndMessage = toErrorCodeAndMessage(ex)

        // Catch-all and temp-file codes collapse to the single code -379999 with a generic
        // message, while the mapped pair still travels in the later arguments and the detail
        // string.
        if (isInternalErrorCode(errorCodeAndMessage)) {
            return GSDKError(
                -379999,
                "contact the module owner",
                errorCodeAndMessage.first,
                errorCodeAndMessage.second,
                "real code: ${errorCodeAndMessage.first}, real message: ${errorCodeAndMessage.second}")
        } else {
            // Public codes are offset from -370000, e.g. (1101, error_illegal_save_path) gives
            // -371101 and (3200, error_network_time_out) gives -373200.
            return GSDKError(
                -370000 - errorCodeAndMessage.first,
                errorCodeAndMessage.second,
                errorCodeAndMessage.first,
                errorCodeAndMessage.second,
                "real code: ${errorCodeAndMessage.first}, real message: ${errorCodeAndMessage.second}")
        }
    }

    /**
     * Returns a public code and message key for a raw RecordException code. A null exception gives
     * (9999, error_unknown). Listed codes go through the table below, and unlisted codes fall back
     * to category checks. Several raw codes share one result: 1001, 1028, 1029, 1035, 1037 and
     * 1063 all give (1999, error_unknown_local_io).
     */
    fun toErrorCodeAndMessage(ex: RecordException?): Pair<Int, String> {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(ex), this, changeQuickRedirect, false,
            "b3020a32fb9b8e99769b06cd9148c34f")
        if (result != null) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Pair<Int, String>
        }
        if (ex == null) {
            return Pair(9999, "error_unknown")
        }

        if (ex.code == 1000) {
            return Pair(9999, ex.msg.ifEmpty { "error_unknown" })
        }

        // A matching branch returns at once. Codes not listed, such as 1004 or 1056, leave the
        // when and reach the category checks below.
        when (ex.code) {
            1001 -> { return Pair(1999, "error_unknown_local_io")}
            1005 -> { return Pair(1104, "error_temp_file_not_exist")}
            1006 -> { return Pair(1001, "error_insufficient_space")}
            1009 -> { return Pair(1000, "error_no_storage_permission")}
            1010 -> { return Pair(100, "error_file_already_existed")}
            1011 -> { return Pair(3100, "error_https_data")}
            1013 -> { return Pair(3002, "error_only_wifi")}
            1019 -> { return Pair(3000, "error_no_access_network_permission")}
            1022 -> { return Pair(3299, "error_unknown_network_connection")}
            1023 -> { return Pair(3200, "error_network_time_out")}
            1026 -> { return Pair(2999, "error_unknown_local_except_io")}
            1027 -> { return Pair(2003, "error_cur_bytes_not_equals_total_bytes")}
            1028 -> { return Pair(1999, "error_unknown_local_io")}
            1029 -> { return Pair(1999, "error_unknown_local_io")}
            1030 -> { return Pair(1102, "error_save_path_create_failed")}
            1031 -> { return Pair(1101, "error_illegal_save_path")}
            1034 -> { return Pair(2001, "error_md5_invalid")}
            1035 -> { return Pair(1999, "error_unknown_local_io")}
            1036 -> { return Pair(1103, "error_temp_file_create_failed")}
            1037 -> { return Pair(1999, "error_unknown_local_io")}
            1038 -> { return Pair(1105, "error_temp_file_to_target_file_failed")}
            1041 -> { return Pair(3299, "error_unknown_network_connection")}
            1042 -> { return Pair(3299, "error_unknown_network_connection")}
            1043 -> { return Pair(2999, "error_unknown_local_except_io")}
            1044 -> { return Pair(2002, "error_total_bytes_zero")}
            1045 -> { return Pair(2999, "error_unknown_local_except_io")}
            1046 -> { return Pair(2999, "error_unknown_local_except_io")}
            1047 -> { return Pair(4403, "error_http_403")}
            1048 -> { return Pair(3200, "error_network_time_out")}
            1049 -> { return Pair(3001, "error_network_not_available")}
            1050 -> { return Pair(1000, "error_no_storage_permission")}
            1052 -> { return Pair(1002, "error_get_available_space")}
            1053 -> { return Pair(1106, "error_target_dir_mkdir_failed")}
            1055 -> { return Pair(3210, "error_unknown_host")}
            1061 -> { return Pair(3220, "error_protocol")}
            1063 -> { return Pair(1999, "error_unknown_local_io")}
            1066 -> { return Pair(2999, "error_unknown_local_except_io")}
            1070 -> { return Pair(2000, "error_check_file_length_failed")}
        }

        // The checks run in order, so a code that is both network-related and an ENOSPC
        // IOException counts as network. For example, 1004 (precondition or range failure) gives
        // (3999, error_unknown_network).
        return if (isNetworkErrorCode(ex)) {
            Pair(3999, "error_unknown_network")
        } else if (isNoSpaceError(ex)) {
            Pair(1001, "error_insufficient_space")
        } else if (isSavePathError(ex)) {
            Pair(1100, "error_no_file_path")
        } else {
            Pair(9999, "error_unknown")
        }
    }

    /**
     * Throws a RecordException with codes 1028 to 1031 when the save location is unusable, and
     * creates the parent directory if it is missing. When a patch result is returned, none of
     * these checks or side effects happen.
     */
    @Throws(Throwable::class)
    fun validateFileInfo(fileInfo: VideoFileInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(fileInfo), this, changeQuickRedirect, false,
                "53c29cd8bb0e52c7f2a6c40a6fba6f45") != null) {
            return
        }
        if (TextUtils.isEmpty(fileInfo.parentPath)) {
            throw RecordException(1028, "download savePath can not be empty")
        }

        if (TextUtils.isEmpty(fileInfo.fileName)) {
            throw RecordException(1029, "download name can not be empty")
        }

        // parentPath is not null here because TextUtils.isEmpty returns true for null, so the
        // check above would already have thrown.
        val directory = File(fileInfo.parentPath!!)
        if (!directory.exists()) {
            // mkdirs also creates missing ancestors. A false result, for example from lack of
            // permission or a file blocking the path, gives 1030.
            if (!directory.mkdirs()) {
                throw RecordException(1030, "download savePath directory can not created")
            }
        } else if (!directory.isDirectory()) {
            throw RecordException(1031, "download savePath is not a directory")
        }
    }

    /**
     * Message-based checks run before any type dispatch, so their order decides the code. A
     * ConnectException whose text contains "time out" becomes 1048, not 1041. Both "Precondition
     * Failed" and "Requested Range Not Satisfiable" map to 1004. Any non-IOException that matches
     * none of the checks becomes 1000 and keeps its text.
     */
    fun toDownloadException(throwable: Throwable): RecordException {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false,
            "69a0b4e215a127b31d2d8daffe3bbdbf")
        if (result != null) {
            return result.result as RecordException
        }
        // This is checked before the timeout text test, so a handshake failure whose text mentions
        // a timeout still maps to 1011.
        if (throwable is SSLHandshakeException) {
            return RecordException(1011, getThrowableMessage(throwable))
        } else if (isTimeoutError(throwable)) {
            return RecordException(1048, getThrowableMessage(throwable))
        } else if (isPreconditionFailed(throwable)) {
            return RecordException(1004, getThrowableMessage(throwable))
        } else if (isRangeNotSatisfiable(throwable)) {
            return RecordException(1004, getThrowableMessage(throwable))
        } else if (isForbiddenError(throwable)) {
            return RecordException(1047, getThrowableMessage(throwable))
        } else if (isNetworkNotAvailable(throwable)) {
            return RecordException(1049, getThrowableMessage(throwable))
        } else if (isConnectError(throwable)) {
            return RecordException(1041, getThrowableMessage(throwable))
        } else if (throwable is IOException) {
            return fromIOException(throwable)
        } else {
            return RecordException(1000, getThrowableMessage(throwable))
        }
    }

    /**
     * Subclasses must be tested before their superclasses. ConnectException,
     * NoRouteToHostException and PortUnreachableException come before SocketException,
     * SocketTimeoutException comes before InterruptedIOException, and SSLException follows the
     * specific socket types. Moving SocketException or InterruptedIOException earlier would hide
     * the narrower codes.
     */
    private fun fromIOException(e: IOException): RecordException {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "03ff614ae28429cbcf52f852b4c66d7c")
        if (result != null) {
            return result.result as RecordException
        }
        val msg = getThrowableMessage(e)
        if (e is ConnectException) {
            return RecordException(1041, msg)
        } else if (e is UnknownHostException) {
            return RecordException(1055, msg)
        } else if (e is NoRouteToHostException) {
            return RecordException(1056, msg)
        } else if (e is UnknownServiceException) {
            return RecordException(1057, msg)
        } else if (e is PortUnreachableException) {
            return RecordException(1058, msg)
        } else if (e is SocketTimeoutException) {
            return RecordException(1048, msg)
        } else if (e is SocketException) {
            return RecordException(1059, msg)
        } else if (e is HttpRetryException) {
            return RecordException(1060, msg)
        } else if (e is ProtocolException) {
            return RecordException(1061, msg)
        } else if (e is MalformedURLException) {
            return RecordException(1062, msg)
        } else if (e is FileNotFoundException) {
            return RecordException(1063, msg)
        } else if (e is InterruptedIOException) {
            return RecordException(1064, msg)
        } else if (e is UnsupportedEncodingException) {
            return RecordException(1065, msg)
        } else if (e is EOFException) {
            return RecordException(1066, msg)
        } else if (e is NetIOException) {
            return RecordException(1067, msg)
        } else if (e is SSLException) {
            return RecordException(1011, msg)
        } else if (isNoSpaceError(e)) {
            return RecordException(1006, msg)
        } else {
            // Any other IOException becomes 1023, which toErrorCodeAndMessage turns into (3200,
            // error_network_time_out).
            return RecordException(1023, msg)
        }
    }

    /**
     * Matches only public codes that can come out of toErrorCodeAndMessage: temp and target file
     * failures, catch-alls and size mismatches. Any of them sends toGSDKError down the -379999
     * path.
     */
    private fun isInternalErrorCode(errorCodeAndMessage: Pair<Int, String>): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(errorCodeAndMessage), this,
            changeQuickRedirect, false, "3bfb93da4da48fcb3489d8ac6709cfcc")
        if (result != null) {
            return result.result as Boolean
        }
        return errorCodeAndMessage.first == 1103 ||
            errorCodeAndMessage.first == 1104 ||
            errorCodeAndMessage.first == 1105 ||
            errorCodeAndMessage.first == 1106 ||
            errorCodeAndMessage.first == 1999 ||
            errorCodeAndMessage.first == 2002 ||
            errorCodeAndMessage.first == 2003 ||
            errorCodeAndMessage.first == 2999 ||
            errorCodeAndMessage.first == 3999 ||
            errorCodeAndMessage.first == 9999
    }

    /**
     * The text match is case-sensitive and looks for "time out" or "Time-out" only. A message such
     * as "Read timed out" matches only through the SocketTimeoutException type test, not through
     * its text.
     */
    private fun isTimeoutError(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "e0ee5a4a17af3f17ff8963d38a94b0dc")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        val msg = getThrowableMessage(e)
        return e is SocketTimeoutException
            || (!TextUtils.isEmpty(msg) && (msg.contains("time out") || msg.contains("Time-out")))
    }

    /**
     * The search covers the whole toString text, so the class name as well as the message can
     * trigger a match.
     */
    private fun isForbiddenError(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "6e94792917fb1a9940766f759ab7af2d")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        val msg = getThrowableMessage(e)
        return !TextUtils.isEmpty(msg) && msg.contains("Forbidden")
    }

    /**
     * Looks for a literal lowercase phrase. A match gives code 1049, which maps to (3001,
     * error_network_not_available).
     */
    private fun isNetworkNotAvailable(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "2996e5cb23d8db11c2a3d1f3bbcf0c72")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        val msg = getThrowableMessage(e)
        return !TextUtils.isEmpty(msg) && msg.contains("network not available")
    }

    /**
     * A match gives 1041, the same code fromIOException gives to ConnectException, so both paths
     * end at error_unknown_network_connection.
     */
    private fun isConnectError(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "2754f456ef109a62714e93423dfe9c2a")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        val msg = getThrowableMessage(e)
        return !TextUtils.isEmpty(msg) && msg.contains("Exception in connect")
    }

    /**
     * Matches on HTTP status text rather than a status code. A message without that exact phrase
     * is not detected.
     */
    private fun isPreconditionFailed(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "f7af32ea9f35970cbb1f9c45b92be0e7")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        val msg = getThrowableMessage(e)
        return !TextUtils.isEmpty(msg) && msg.contains("Precondition Failed")
    }

    private fun isRangeNotSatisfiable(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "16ce8ebec380abfaa280036ccd5602d3")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        val msg = getThrowableMessage(e)
        return !TextUtils.isEmpty(msg) && msg.contains("Requested Range Not Satisfiable")
    }

    /**
     * Uses toString rather than message, so the result is the class name plus ": " and the
     * message, e.g. "java.net.SocketTimeoutException: timeout". A null throwable gives "". If
     * toString itself throws, the stack trace is printed and the fixed fallback text is returned.
     */
    private fun getThrowableMessage(t: Throwable?): String {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false,
            "8ce26269a2c7c03a8eab7380fd159f8f")
        if (result != null) {
            return result.result as String
        }
        try {
            return t?.toString() ?: ""
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }

        return "throwable getMsg error"
    }

    /**
     * Returns true only for an IOException whose text contains ENOSPC. Other throwable types
     * always give false, whatever their text.
     */
    private fun isNoSpaceError(e: Throwable?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false,
            "f29bd21af2c05a060dc5dbe2a631c9ae")
        if (result != null) {
            return result.result as Boolean
        }
        if (e == null) {
            return false
        }

        return if (e is IOException) {
            val msg = getThrowableMessage(e)
            !TextUtils.isEmpty(msg) && msg.contains("ENOSPC")
        } else {
            false
        }
    }

    /**
     * Returns true for the four codes validateFileInfo throws. A non-RecordException, including
     * null, gives false.
     */
    private fun isSavePathError(ex: Exception?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(ex), this, changeQuickRedirect, false,
            "700e6335e616ab7fb11ae2ac5ffaf69b")
        if (result != null) {
            return result.result as Boolean
        }
        if (ex !is RecordException) {
            return false
        }

        return when (ex.code) {
            1028,
            1029,
            1030,
            1031 -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Returns true for raw codes treated as network failures, including 1004 from HTTP
     * precondition and range errors and 1011 from SSL failures. A non-RecordException, including
     * null, gives false.
     */
    private fun isNetworkErrorCode(ex: Exception?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(ex), this, changeQuickRedirect, false,
            "d012af8eb3ba6b7238d5bd56f41dc58e")
        if (result != null) {
            return result.result as Boolean
        }
        if (ex !is RecordException) {
            return false
        }

        return when (ex.code) {
            1055,
            1023,
            1041,
            1022,
            1048,
            1056,
            1057,
            1058,
            1059,
            1060,
            1061,
            1067,
            1049,
            1047,
            1051,
            1004,
            1011,
            1002,
            1013 -> {
                true
            }

            else -> {
                false
            }
        }
    }
}
