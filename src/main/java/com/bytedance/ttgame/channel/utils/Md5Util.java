/*
 * Hashes text or bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or
 * null if hashing throws.
 */
package com.bytedance.ttgame.channel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hexDigest(String eecretKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eecretKey}, null, changeQuickRedirect, true, "009ceb9a652badfb65d8e4681e6e7ffa");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            // getBytes() encodes with the platform default charset; a null string throws here, is
            // caught, and the method returns null.
            return hexDigest(eecretKey.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String hexDigest(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, "31c80f5b44a20b1f3fb63d4edb3748db");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] digest = md5.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // The loop relies on MD5's fixed 16-byte digest and writes two characters per byte.
            for (int i = 0; i < 16; i++) {
                byte byte0 = digest[i];
                // byte0 is sign-extended to int, so & 0xf keeps just the high nibble: 0xAB (-85)
                // >>> 4 masks to 10, giving 'a', and 0xAB & 0xf is 11, giving 'b', so the byte
                // becomes "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
