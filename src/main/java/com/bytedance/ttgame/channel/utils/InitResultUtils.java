/*
 * Builds an InitResult with code 0 and the given did, unless a PatchProxy result replaces it.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InitResultUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InitResult getSucInitResult(String did) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{did}, null, changeQuickRedirect, true, "8f18c5aab94cd95b6176b591283c9048");
        if (proxyResult != null) {
            return (InitResult) proxyResult.result;
        }
        InitResult result = new InitResult();
        // Only code and did are set here; other fields keep what the InitResult constructor gives
        // them, and a null did is stored as is.
        result.code = 0;
        result.did = did;
        return result;
    }
}
