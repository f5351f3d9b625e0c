package com.bytedance.ttgame.framework.module.util;

public class StringUtil {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
