/*
 * Two groups of static helpers. URL matchers test a URL against a host list, substrings or path
 * regexes. Readers pull string lists, keys flagged 1, comma-separated values or compiled regexes
 * out of a JSON config, in shapes that match the matchers' parameters. Readers give null on
 * missing or empty data, except getCsvList, which gives an empty list. Four readers turn
 * exceptions into null. Every method first offers the call to the patch proxy.
 */
package gsdk.library.wrapper_apm;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.CollectionUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrlConfigParser {
  public static ChangeQuickRedirect patchRedirect;

  public static boolean matchesHost(String url, List<String> hosts) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, hosts}, null, patchRedirect, true, "5f962b99b172c4c17ea62549a9933bf0");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    if (CollectionUtils.isEmpty(hosts) || TextUtils.isEmpty(url)) {
      return false;
    }
    try {
      // Uri.parse yields a null host for input such as "foo/bar". The resulting
      // NullPointerException is caught, and the method returns false.
      String host = Uri.parse(url).getHost();
      for (String entry : hosts) {
        // The comparison is exact apart from case, so host "a.b.c" does not match entry "b.c";
        // subdomains need their own entries.
        if (host.equalsIgnoreCase(entry)) {
          return true;
        }
      }
    } catch (Throwable unused) {
    }
    return false;
  }

  public static boolean matchesUrl(String url, List<String> parts, List<Pattern> pathPatterns) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, parts, pathPatterns}, null, patchRedirect, true, "33006dd6580fceee21e8b18dc49ebdb7");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // Substrings are searched in the whole URL text, query included. A hit returns before the path
    // is parsed, so the path patterns are tried only when no substring matches.
    if (!CollectionUtils.isEmpty(parts)) {
      for (String part : parts) {
        if (url.contains(part)) {
          return true;
        }
      }
    }
    try {
      // java.net.URI is stricter than Uri.parse. A URL containing, for example, a space throws
      // here, and that exception is caught, so such a URL can only match through the substring
      // list.
      String path = new URI(url).getPath();
      if (!CollectionUtils.isEmpty(pathPatterns)) {
        for (Pattern pattern : pathPatterns) {
          // matches() needs the whole path to match, so pattern "/api" fails on "/api/v1" while
          // "/api.*" succeeds.
          if (pattern.matcher(path).matches()) {
            return true;
          }
        }
      }
    } catch (Throwable unused) {
    }
    return false;
  }

  @Nullable
  public static JSONObject getJsonObject(JSONObject json, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, patchRedirect, true, "96d621dc52accd774b528edd0ee92b36");
    if (proxy != null) {
      return (JSONObject) proxy.result;
    }
    if (json == null || TextUtils.isEmpty(key)) {
      return null;
    }
    // optJSONObject gives null when the key is missing or its value is not an object.
    return json.optJSONObject(key);
  }

  @Nullable
  public static List<String> getStringList(JSONObject json, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, patchRedirect, true, "ed0215cb1b355fd8568c29efa16b9cd7");
    if (proxy != null) {
      return (List) proxy.result;
    }
    // Null for a missing or empty array, or on any error, including a null json. Empty
    // strings are dropped, so the list can still come back empty.
    try {
      JSONArray optJSONArray = json.optJSONArray(key);
      if (JsonUtils.isArrayEmpty(optJSONArray)) {
        return null;
      }
      int length = optJSONArray.length();
      // The capacity is the array length; dropped empty strings leave it partly unused.
      ArrayList arrayList = new ArrayList(length);
      for (int i = 0; i < length; i++) {
        String string = optJSONArray.getString(i);
        if (!TextUtils.isEmpty(string)) {
          arrayList.add(string);
        }
      }
      return arrayList;
    } catch (Exception unused) {
      return null;
    }
  }

  @Nullable
  public static List<String> getEnabledKeys(JSONObject json, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, patchRedirect, true, "9fe200e64e30c2402333e842553605a3");
    if (proxy != null) {
      return (List) proxy.result;
    }
    try {
      JSONObject optJSONObject = json.optJSONObject(key);
      if (JsonUtils.isObjectEmpty(optJSONObject)) {
        return null;
      }
      ArrayList arrayList = new ArrayList();
      Iterator<String> keys = optJSONObject.keys();
      while (keys.hasNext()) {
        String next = keys.next();
        // optInt falls back to 0 for a missing or non-numeric value, so only entries equal to 1
        // are kept; for example, {"a":1,"b":0,"c":2} gives ["a"]. Order follows the keys iterator,
        // and a null json ends in the catch below.
        if (optJSONObject.optInt(next) == 1) {
          arrayList.add(next);
        }
      }
      return arrayList;
    } catch (Exception unused) {
      return null;
    }
  }

  public static List<String> getCsvList(JSONObject json, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, patchRedirect, true, "11d0f881d2cebb909fa12c7815fbee14");
    if (proxy != null) {
      return (List) proxy.result;
    }
    // There is no catch here, so json must be non-null. A missing key gives "" and then the empty
    // list.
    String optString = json.optString(key, "");
    if (TextUtils.isEmpty(optString)) {
      return Collections.EMPTY_LIST;
    }
    // split drops trailing empty strings but keeps inner ones and spaces: "a,,b ," gives ["a", "",
    // "b "]. The list is fixed-size, and the empty list returned above is immutable.
    return Arrays.asList(optString.split(","));
  }

  @Nullable
  public static List<Pattern> getPatternList(JSONObject json, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, patchRedirect, true, "d99765ea7c5c30c313e5867427f0d6a8");
    if (proxy != null) {
      return (List) proxy.result;
    }
    try {
      JSONArray optJSONArray = json.optJSONArray(key);
      // A missing key, a non-array value and a zero-length array all give null.
      if (optJSONArray == null || optJSONArray.length() <= 0) {
        return null;
      }
      int length = optJSONArray.length();
      ArrayList arrayList = new ArrayList(length);
      for (int i = 0; i < length; i++) {
        String string = optJSONArray.getString(i);
        if (!TextUtils.isEmpty(string)) {
          // One invalid regex throws PatternSyntaxException, which the catch turns into null for
          // the whole list, not just that entry.
          arrayList.add(Pattern.compile(string));
        }
      }
      return arrayList;
    } catch (Exception unused) {
      return null;
    }
  }

  @Nullable
  public static List<Pattern> getEnabledPatternKeys(JSONObject json, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, patchRedirect, true, "356ef09a63116a64c98b4a1608568f39");
    if (proxy != null) {
      return (List) proxy.result;
    }
    try {
      JSONObject optJSONObject = json.optJSONObject(key);
      if (JsonUtils.isObjectEmpty(optJSONObject)) {
        return null;
      }
      ArrayList arrayList = new ArrayList();
      Iterator<String> keys = optJSONObject.keys();
      while (keys.hasNext()) {
        String next = keys.next();
        if (optJSONObject.optInt(next) == 1) {
          // The keys themselves are compiled as regexes, keeping only those whose value is 1. As
          // in getPatternList, one invalid key makes the whole result null.
          arrayList.add(Pattern.compile(next));
        }
      }
      return arrayList;
    } catch (Exception unused) {
      return null;
    }
  }
}
