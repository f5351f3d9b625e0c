package gsdk.library.wrapper_share;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URLs of the share backend: the configured host plus a path, with the app and device ids as
 * query parameters.
 */
public final class ShareNetworkUtils {
    private ShareNetworkUtils() {
    }

    public static String buildUrl(String path) {
        String host = ShareConfigManager.getInstance().getHost();
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        return host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;
    }

    public static String get(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String aid = ShareConfigManager.getInstance().getAppId();
        if (!TextUtils.isEmpty(aid)) {
            builder.appendQueryParameter("aid", aid);
        }
        String did = ShareConfigManager.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(did)) {
            builder.appendQueryParameter("device_id", did);
        }
        builder.appendQueryParameter("device_platform", "android");
        return builder.build().toString();
    }
}
