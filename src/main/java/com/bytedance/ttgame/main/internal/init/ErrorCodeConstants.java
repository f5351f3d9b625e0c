/*
 * Holds negative int error codes in the -901001 to -901004 range, with -909999 kept apart for any
 * other error.
 */
package com.bytedance.ttgame.main.internal.init;

public class ErrorCodeConstants {
    public static final int ERROR_DO_NOT_HAS_PERMISSION = -901001;
    public static final int ERROR_INIT_TIMEOUT = -901002;
    public static final int ERROR_NO_INTERNET = -901003;
    public static final int ERROR_INIT_DOING = -901004;
    /**
     * 其他错误
     */
    public static final int ERROR_INIT_OTHER = -909999;
}
