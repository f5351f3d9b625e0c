// Stand-in for the Robust hot-patch runtime (com.meituan.robust): the redirect that a loaded patch
// would install into a class's changeQuickRedirect field. No patch is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}
