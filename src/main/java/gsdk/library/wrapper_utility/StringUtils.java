package gsdk.library.wrapper_utility;

import java.util.Map;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Writes a map as "key=value" lines; keys and values are URL-encoded so the text splits back. */
    public static String mapToString(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /** Reads back what mapToString wrote into the given map. */
    public static void stringToMap(String str, Map<String, String> map) {
        if (isEmpty(str) || map == null) {
            return;
        }
        for (String line : str.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(decode(line.substring(0, eq)), decode(line.substring(eq + 1)));
            }
        }
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s == null ? "" : s, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
    }
}
