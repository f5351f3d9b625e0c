/*
 * Turns a push error code and its message into a GSDKError with an SDK-level code and a fixed
 * message: -1004 maps to -150002, -1002 maps to -150001, and every other code maps to -159999. The
 * two-argument overload delegates to the three-argument one.
 */
package gsdk.impl.push;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushErrorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static GSDKError createError(int errorCode,String errMsg, String detailInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errMsg, detailInfo}, null,
                changeQuickRedirect, true, "14a6e6d4c2504774cab612be7a554354");
        if (result != null) {
            return (GSDKError) result.result;
        }
        String msg;
        int code;
        switch (errorCode){
            case -1004:
                msg = "推送达到上限";
                code = -150002;
                break;
            case -1002:
                msg ="推送日期设置异常";
                code = -150001;
                break;
            // For example, errorCode -1003 lands here and yields code -159999.
            default:
                msg = "未知错误";
                code = -159999;

        }
        // The caller's errorCode, errMsg and detailInfo are kept beside the mapped code and
        // message.
        return new GSDKError(code, msg, errorCode,errMsg,detailInfo);
    }

    public static GSDKError createError(int errorCode,String errMsg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errMsg}, null,
                changeQuickRedirect, true, "2bfc0c211319d8fba4bffb0230eea089");
        if (result != null) {
            return (GSDKError) result.result;
        }
        // detailInfo becomes an empty string, not null.
        return createError(errorCode,errMsg,"");
    }
}
