// Stand-in for the socialbase downloader's helpers: MD5 of a string and whether a failure is a network one.
package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DownloadUtils {
    private DownloadUtils() {
    }

    public static String md5Hex(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Free bytes on the file system holding path. */
    public static long getAvailableSpaceBytes(String path) {
        return new android.os.StatFs(path).getAvailableBytes();
    }

    /** Connection failures (1022), time-outs (1023), no network (1049) and unknown hosts (1055) are network errors. */
    public static boolean isNetworkError(Throwable e) {
        if (!(e instanceof BaseException)) {
            return false;
        }
        int code = ((BaseException) e).getErrorCode();
        return code == 1022 || code == 1023 || code == 1049 || code == 1055;
    }
}
