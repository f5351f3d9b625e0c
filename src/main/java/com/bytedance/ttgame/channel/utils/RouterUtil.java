package com.bytedance.ttgame.channel.utils;

/**
 * Deep links the SDK's router opens: those of its own scheme.
 */
public class RouterUtil {
    public static final String ROUTE_SCHEME = "gsdk";

    public static boolean isRouteMatch(String scheme) {
        return ROUTE_SCHEME.equals(scheme);
    }
}
