/*
 * Static helpers that test a list for emptiness, copy a string set into an array, and read a JSON
 * array under a key into either a list of non-empty strings or a list of compiled regex patterns.
 * Each method first calls PatchProxy.proxy with changeQuickRedirect. When that call returns a
 * non-null result, the method returns the result's value and skips its own body. The two JSON
 * readers share the same loop, and both return null rather than an empty list when nothing can be
 * read.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionUtils {
    /**
     * Redirect handle that every static method here passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(List<?> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true,
                "73739fd3770ff8dd88371c285fd74b66");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null list counts as empty, so callers need no separate null check.
        return list == null || list.size() == 0;
    }

    public static String[] toArray(Set<String> set) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{set}, null, changeQuickRedirect, true,
                "4f2325477fe936c4a16c1e6ea7edfb3d");
        if (result != null) {
            return (String[]) result.result;
        }
        // The array is sized from set.size() up front, and n fills it in the set's iteration
        // order. The set must not be null.
        String[] array = new String[set.size()];
        int n = 0;
        for (String s : set) {
            array[n] = s;
            n++;
        }
        return array;
    }

    @Nullable
    public static List<String> getStringList(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true,
                "6ea5666ff92a50df1b24e8c58c261ae5");
        if (result != null) {
            return (List<String>) result.result;
        }
        // Any exception in this block is swallowed and the method falls through to return null,
        // for example a JSONException from getString or a null json.
        try {
            JSONArray array = json.optJSONArray(key);
            // A missing key, a non-array value and an empty array all give null. For example
            // {"k":[]} returns null, while {"k":[""]} returns an empty list because the blank
            // entry is skipped.
            if (array != null && array.length() > 0) {
                List<String> list = new ArrayList<>(array.length());
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    String value = array.getString(i);
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
                return list;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Nullable
    public static List<Pattern> getPatternList(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true,
                "f043da13e9d832cba978c94bb1fe7a91");
        if (result != null) {
            return (List<Pattern>) result.result;
        }
        try {
            JSONArray array = json.optJSONArray(key);
            if (array != null && array.length() > 0) {
                List<Pattern> list = new ArrayList<>(array.length());
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    String value = array.getString(i);
                    if (!TextUtils.isEmpty(value)) {
                        // Each entry is compiled as a regex. One invalid pattern throws
                        // PatternSyntaxException, which the catch swallows, so null is returned
                        // instead of a partial list.
                        list.add(Pattern.compile(value));
                    }
                }
                return list;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
