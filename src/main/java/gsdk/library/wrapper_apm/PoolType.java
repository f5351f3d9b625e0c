/*
 * Enumerates the three pool kinds a TaskRunnable reports through getPoolType.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 线程池类型
 */
public enum PoolType {
    IO,
    TIME_SENSITIVE,
    LIGHT_WEIGHT
    ;
    public static ChangeQuickRedirect patchRedirect;
}
