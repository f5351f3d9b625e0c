package com.bytedance.ttgame.framework.module.util;

public class Objects {
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
