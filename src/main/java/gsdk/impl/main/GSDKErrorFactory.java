/*
 * Turns a raw integer result code and message into a GSDKError. The three-argument buildError does
 * the mapping, and the two-argument form delegates to it with an empty extra string. A switch maps
 * each raw code, in its short form (-1 to -4) or its long form (-231001 to -231004), to one public
 * code in the -2300xx range with a fixed message. It maps -1010 to -232101 while keeping the
 * caller's message, and sends everything else to -239999. Both methods first offer the call to
 * PatchProxy, whose non-null result replaces the whole body.
 */
package gsdk.impl.main;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Convert returned code -> GSDKError
 **/
public class GSDKErrorFactory {
    /**
     * Redirect handle shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * code: base64 parsing failed
     */
    public static final String MSG_BASE64_PARSE_FAILED = "base64\u89e3\u6790\u5931\u8d25";
    /**
     * code: not initialized BDGPGamePacketChannel
     */
    public static final String MSG_NOT_INITIALIZED = "\u672aopen\u521d\u59cb\u5316BDGPGamePacketChannel";
    /**
     * code: gp Server-side data storage, local storage malloc failed
     */
    public static final String MSG_STORAGE_MALLOC_FAILED = "gp\u5b58\u50a8\u670d\u52a1\u7aef\u6570\u636e\u672c\u5730\u5b58\u50a8malloc\u5931\u8d25";
    /**
     * code: -231001 exception, could not be parsed correctly
     */
    public static final String MSG_PACKET_INVALID = "\u5305\u5f02\u5e38\uff0c\u4e0d\u80fd\u88ab\u6b63\u786e\u89e3\u6790";
    /**
     * code: unknown errorCode = -239999,
     */
    public static final String MSG_UNKNOWN_ERROR = "\u672a\u77e5\u9519\u8bef";

    public static final String MSG_SUCCESS = "\u6210\u529f";

    public static GSDKError buildError(int code, String msg, String msgExt) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), msg, msgExt}, null, patchRedirect, true, "54ce39988b89f55d1674b88438368793");
        if (result != null) {
            return (GSDKError) result.result;
        }

        String errorChannel = msg;
        int errorCode;
        // errorChannel starts as msg, but each case except -1010 replaces it with a fixed message.
        switch (code) {
            // Success returns early with only a code and message, so the raw code, caller message
            // and msgExt are not carried.
            case 0:
                return new GSDKError(0, MSG_SUCCESS);
            // Example: code -1 or -231001 gives errorCode -230001 with MSG_PACKET_INVALID, and the
            // result still records the raw -1 as its third argument.
            case -1:
            case -231001:
                errorCode = -230001;
                errorChannel = MSG_PACKET_INVALID;
                break;
            case -2:
            case -231002:
                errorCode = -230002;
                errorChannel = MSG_STORAGE_MALLOC_FAILED;
                break;
            case -3:
            case -231003:
                errorCode = -230003;
                errorChannel = MSG_NOT_INITIALIZED;
                break;
            // Only this case keeps the caller's text as the mapped message.
            case -1010:
                errorChannel = msg;
                errorCode = -232101;
                break;
            case -4:
            case -231004:
                errorChannel = MSG_BASE64_PARSE_FAILED;
                errorCode = -230004;
                break;
            // Any code not listed, e.g. 5 or -231005, becomes -239999 with MSG_UNKNOWN_ERROR.
            default:
                errorCode = -239999;
                errorChannel = MSG_UNKNOWN_ERROR;
                break;
        }
        // Arguments are the mapped code, the mapped message, the raw code, the caller's message
        // (or the mapped message when msg is null or empty) and msgExt.
        return new GSDKError(errorCode, errorChannel, code, TextUtils.isEmpty(msg) ? errorChannel : msg, msgExt);
    }

    public static GSDKError buildError(int code, String msg) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), msg}, null, patchRedirect, true, "e2c5d289623a032421b22e7d0d531bcc");
        if (result != null) {
            return (GSDKError) result.result;
        }

        // Delegates with an empty string as msgExt.
        return buildError(code, msg, "");
    }
}
