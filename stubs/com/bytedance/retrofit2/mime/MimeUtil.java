// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2.mime;

import java.util.Locale;

public final class MimeUtil {
    private MimeUtil() {
    }

    /** The charset named in a Content-Type value, or defaultCharset when it names none. */
    public static String parseCharset(String mimeType, String defaultCharset) {
        for (String part : mimeType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                String cs = p.substring("charset=".length()).trim();
                if (cs.startsWith("\"") && cs.endsWith("\"") && cs.length() > 1) {
                    cs = cs.substring(1, cs.length() - 1);
                }
                return cs;
            }
        }
        return defaultCharset;
    }
}
