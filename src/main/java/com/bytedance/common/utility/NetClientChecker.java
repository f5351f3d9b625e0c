/*
 * Tells whether a real network client is installed. The answer is true unless
 * NetworkClient.getDefault() returns a DummyNetworkClient or a subclass of it, and a Robust patch
 * may supply the answer instead.
 */
package com.bytedance.common.utility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.NetworkClient;

public class NetClientChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNetworkClientSet() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8d9646e1a2f04f4c23b446e51f744251");
        if (r != null) {
            return (boolean) r.result;
        }
        return !(NetworkClient.getDefault() instanceof DummyNetworkClient);
    }

}
