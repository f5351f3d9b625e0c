// Stand-in for the Weibo SDK's utilities: a fresh identifier for a shared web page.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
