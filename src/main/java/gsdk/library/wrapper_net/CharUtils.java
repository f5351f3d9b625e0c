package gsdk.library.wrapper_net;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

/** URL helpers of the network module. */
public final class CharUtils {
    private CharUtils() {
    }

    /**
     * Splits a URL into its base ("scheme://host[:port]") and its path, and puts its query
     * parameters into query; null when the URL has no scheme or host.
     */
    public static Pair<String, String> parseUrl(String url, Map<String, String> query) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return null;
        }
        if (query != null) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        String path = uri.getEncodedPath();
        return new Pair<>(uri.getScheme() + "://" + uri.getAuthority(), path == null || path.isEmpty() ? "/" : path);
    }

    /** HTTP whitespace: space, tab, CR or LF. */
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }

    /** Whether host is the rule's host; a rule "*.a.b" takes any subdomain of a.b. */
    public static boolean isHostMatch(String host, String rule) {
        if (host == null || rule == null) {
            return false;
        }
        if (rule.startsWith("*.")) {
            String domain = rule.substring(1);
            return host.regionMatches(true, host.length() - domain.length(), domain, 0, domain.length())
                    && host.length() > domain.length();
        }
        return host.equalsIgnoreCase(rule);
    }
}
