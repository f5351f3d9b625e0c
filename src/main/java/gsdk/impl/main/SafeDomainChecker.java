/*
 * Decides whether a URL's host may use the bridge. isSafeDomain takes the list from the static
 * whitelist when it is set, otherwise from shared preferences under WHITE_LIST_KEY. It then tests
 * the host against each entry with hostMatches. A missing list, a missing host or any thrown
 * exception gives false.
 */
package gsdk.impl.main;

import android.net.Uri;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.webview.WebViewService;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

/**
 * 是否是安全网址的检查机制
 */
public class SafeDomainChecker {
  public static final String WHITE_LIST_KEY = "bridge_white_list";
  /**
   * When non-null, this list takes precedence over the stored one for every caller.
   */
  public static List<String> whitelist;

  /**
   * 只允许安全域名调用
   */
  public static boolean isSafeDomain(String url) {
    try {
      List<String> list;
      if (whitelist != null) {
        // 输出当前白名单内容
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < whitelist.size(); i++) {
          // Entries are logged joined with no separator.
          str.append(whitelist.get(i));
        }
        Timber.tag("gsdk_webview").d("getWhitelist is" + str.toString());
        list = whitelist;
      } else {
        list = SpUtil.getSharedPreferenceList(WHITE_LIST_KEY,
          ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
      }
      if (list == null) {
        WebViewService.logUtil.w("isSafeDomain", "false");
        return false;
      }
      Uri uri = Uri.parse(url);
      // getHost is null for scheme-less strings such as "a/b", which are rejected.
      String domin = uri.getHost();
      if (domin == null) {
        WebViewService.logUtil.w("isSafeDomain", "false");
        return false;
      }
      for (int i = 0; i < list.size(); i++) {
        // Null entries are skipped rather than matched.
        if (null == list.get(i)) {
          continue;
        }
        if (hostMatches(domin, list.get(i))) {
          WebViewService.logUtil.w("isSafeDomain", "true");
          return true;
        }
      }
    } catch (Exception e) {
      WebViewService.logUtil.w("isSafeDomain", "check failed: " + e);
    }
    WebViewService.logUtil.w("isSafeDomain", "false");
    return false;
  }

  private static boolean hostMatches(String host, String entry) {
    // Both sides are lowercased with Locale.ROOT, and the entry is trimmed; a blank entry never
    // matches. An entry "b.c" matches "b.c" and "a.b.c" but not "ab.c", since a suffix match needs
    // the leading dot.
    String h = host.toLowerCase(Locale.ROOT);
    String e = entry.trim().toLowerCase(Locale.ROOT);
    if (e.isEmpty()) {
      return false;
    }
    if (h.equals(e) || h.endsWith("." + e)) {
      return true;
    }
    // A plain host name (letters, digits, '-' and '.') is matched literally above, never as a
    // pattern, in which each '.' would match any character.
    if (e.matches("[a-z0-9.-]+")) {
      return false;
    }
    try {
      // Any other entry is compiled as a regex on every call and must match the whole host; for
      // example "[a-z]+\.b\.c" matches "x.b.c". An invalid pattern is logged and counts as no
      // match.
      return Pattern.compile(e).matcher(h).matches();
    } catch (PatternSyntaxException ex) {
      WebViewService.logUtil.w("isSafeDomain", "invalid whitelist entry: " + entry);
      return false;
    }
  }

  public static boolean allowAll(String url) {
    return true;
  }
}
