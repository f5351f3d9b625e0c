/*
 * Carries the outcome code of a share attempt together with the channel it concerns, and reports
 * failures back to the requester. notifyError builds a ShareResult from a ShareContent's content
 * channel and hands it to that content's event callback. After that it resets the shared
 * ShareEventManager. Each ERROR_CODE constant is named after its own value.
 */
package gsdk.library.wrapper_share;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareResult {
    public static final int ERROR_CODE_10000 = 10000;
    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;
    public static final int ERROR_CODE_10006 = 10006;
    public static final int ERROR_CODE_10010 = 10010;
    public static final int ERROR_CODE_10011 = 10011;
    public static final int ERROR_CODE_10012 = 10012;
    public static final int ERROR_CODE_10013 = 10013;
    public static final int ERROR_CODE_10014 = 10014;
    public static final int ERROR_CODE_10015 = 10015;
    public static final int ERROR_CODE_10016 = 10016;
    public static final int ERROR_CODE_10020 = 10020;
    public static final int ERROR_CODE_10021 = 10021;
    public static final int ERROR_CODE_10022 = 10022;
    public static final int ERROR_CODE_10023 = 10023;
    public static final int ERROR_CODE_10030 = 10030;
    public static final int ERROR_CODE_10031 = 10031;
    public static final int ERROR_CODE_10032 = 10032;
    public static final int ERROR_CODE_10033 = 10033;
    public static final int ERROR_CODE_10034 = 10034;
    public static final int ERROR_CODE_10040 = 10040;
    public static final int ERROR_CODE_10041 = 10041;
    public static final int ERROR_CODE_10050 = 10050;
    public static final int ERROR_CODE_10051 = 10051;
    public static final int ERROR_CODE_10052 = 10052;
    public static final int ERROR_CODE_10053 = 10053;
    public static final int ERROR_CODE_10054 = 10054;
    public static final int ERROR_CODE_10055 = 10055;
    public static final int ERROR_CODE_10060 = 10060;
    public static final int ERROR_CODE_10061 = 10061;
    public static final int ERROR_CODE_10062 = 10062;
    public static final int ERROR_CODE_10063 = 10063;
    public static final int ERROR_CODE_10064 = 10064;
    public static final int ERROR_CODE_10065 = 10065;
    public static final int ERROR_CODE_10066 = 10066;
    public static final int ERROR_CODE_10070 = 10070;
    public static final int ERROR_CODE_10071 = 10071;
    public static final int ERROR_CODE_10072 = 10072;
    public static final int ERROR_CODE_10073 = 10073;
    public static final int ERROR_CODE_10080 = 10080;
    public static final int ERROR_CODE_10081 = 10081;
    public static final int ERROR_CODE_10082 = 10082;
    public static final int ERROR_CODE_10083 = 10083;
    public static final int ERROR_CODE_10084 = 10084;
    public static final int ERROR_CODE_10085 = 10085;
    public static final int ERROR_CODE_10086 = 10086;
    public static final int ERROR_CODE_10090 = 10090;
    public static final int ERROR_CODE_10091 = 10091;
    public static final int ERROR_CODE_10092 = 10092;
    public static final int ERROR_CODE_10100 = 10100;
    public static final int ERROR_CODE_10101 = 10101;
    public static final int ERROR_CODE_10102 = 10102;
    public static final int ERROR_CODE_10103 = 10103;
    public static ChangeQuickRedirect patchRedirect;
    public ShareChannel content;
    public int errorCode;
    /**
     * The constructor sets only errorCode and content. extraCode stays 0 and detail, extras and
     * source stay null until a caller assigns these public fields.
     */
    public int extraCode;
    public String detail;
    public Bundle extras;
    public String source;

    public ShareResult(int errorCode, ShareChannel content) {
        this.errorCode = errorCode;
        this.content = content;
    }

    /**
     * The int is boxed into the argument array and the receiver is null because the method is
     * static. A non-null PatchProxy result skips the whole body.
     */
    public static void notifyError(int errorCode, ShareContent shareContent) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), shareContent}, null, patchRedirect, true, "b9b11e7d8da1c802ecb4baf2857c3a83") != null) {
            return;
        }
        // Without a content or callback nothing happens: no log, no toast and no reset. Otherwise
        // the log and toast come first, and ShareEventManager is reset only after
        // onShareResultEvent returns, so a callback that throws leaves it unreset.
        if (shareContent != null && shareContent.getEventCallback() != null) {
            ShareLogcat.error("share sdk", "share error code : " + errorCode);
            ShareToastHelper.showToast("error code : " + errorCode);
            // Example: notifyError(10001, c) with a callback set logs "share error code : 10001",
            // shows the toast "error code : 10001", and delivers a result with errorCode 10001 and
            // c's channel, which may be null.
            ShareResult result = new ShareResult(errorCode, shareContent.getContent());
            shareContent.getEventCallback().onShareResultEvent(result);
            ShareEventManager.getInstance().reset();
        }
    }
}
