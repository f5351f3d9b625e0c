// Stand-in for the Robust hot-patch runtime (com.meituan.robust). A method asks it whether a patch
// replaces it; a null answer means "not supported" and the original code runs.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        if (redirect == null || !redirect.isSupport(methodId, params)) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.isSupported = true;
        result.result = redirect.accessDispatch(methodId, params);
        return result;
    }
}
