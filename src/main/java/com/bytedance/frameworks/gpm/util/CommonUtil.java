package com.bytedance.frameworks.gpm.util;

import java.io.Closeable;
import java.io.IOException;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static void closeSteam(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that won't close
            }
        }
    }

    /** The first run of digits in the text as a number; 0 when there is none. */
    public static int getFirstInteger(String text) {
        if (text == null) {
            return 0;
        }
        int i = 0;
        while (i < text.length() && !Character.isDigit(text.charAt(i))) {
            i++;
        }
        int j = i;
        while (j < text.length() && Character.isDigit(text.charAt(j))) {
            j++;
        }
        return i == j ? 0 : Integer.parseInt(text.substring(i, Math.min(j, i + 9)));
    }
}
