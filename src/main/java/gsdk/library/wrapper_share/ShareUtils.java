package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;

import java.io.File;

import org.json.JSONObject;

/**
 * Helpers of the share flows: preparing a content before it is shared, tokens, file URIs handed
 * to other apps, storage permission, app packages of the channels.
 */
public final class ShareUtils {
    private static final String WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private ShareUtils() {
    }

    /** Gives the content a share token when it has none. */
    public static void prepareContent(ShareContent content) {
        if (content == null) {
            return;
        }
        if (TextUtils.isEmpty(content.getToken()) && content.getTokenGenerator() != null) {
            content.setToken(content.getTokenGenerator().generateShareToken(content));
        }
    }

    /**
     * Prepares the content and makes this share the one in progress: its channel and callback are
     * what the target app's answer is matched to.
     */
    public static void prepareShare(ShareContent content) {
        if (content == null) {
            return;
        }
        prepareContent(content);
        ShareEventManager.getInstance().setShareChannel(content.getContent());
        ShareEventManager.getInstance().setShareEventCallback(content.getEventCallback());
    }

    /** Puts the token into the token texts the token dialogs show. */
    public static void handleToken(ShareContent content, String token) {
        if (content == null || TextUtils.isEmpty(token)) {
            return;
        }
        TokenContent target = content.getPrimaryTarget();
        if (target != null && TextUtils.isEmpty(target.getContent())) {
            target.setContent(token);
        }
    }

    /** The content's track parameters as JSON for the share log. */
    public static JSONObject getLogExtra(ShareContent content) {
        JSONObject extra = new JSONObject();
        ShareExtras params = content == null ? null : content.getTrackParams();
        if (params == null) {
            return extra;
        }
        try {
            extra.put("page_name", params.getPageName());
            extra.put("share_source", params.getShareSource());
            extra.put("track_id", params.getTrackId());
            extra.put("refer", params.getRefer());
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
        return extra;
    }

    /** Runs the callback once storage can be written, asking the user first if needed. */
    public static void requestPermissions(Context context, ShareContent content, RequestPermissionsCallback callback) {
        if (callback == null) {
            return;
        }
        if (ShareConfigManager.getInstance().hasPermission(context, WRITE_STORAGE)) {
            callback.onGranted();
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            callback.onDenied(WRITE_STORAGE);
            return;
        }
        ShareConfigManager.getInstance().requestPermissions(activity, new String[]{WRITE_STORAGE}, content, callback);
    }

    /** A URI other apps can read for a local file: the share file provider's, else a file URI. */
    public static Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Context context = ShareEventManager.getInstance().getContext();
        if (context != null && isFileProviderSupported()) {
            Uri uri = FileUriProvider.getUri(context, path, false);
            if (uri != null) {
                return uri;
            }
        }
        return Uri.fromFile(new File(path));
    }

    public static boolean isFileProviderSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** The file as a provider URI granted to the target package. */
    public static String getShareFilePath(Context context, String packageName, String path) {
        Uri uri = FileUriProvider.getUri(context, path, false);
        if (uri == null) {
            return path;
        }
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    /** The app package of a channel, "" when the channel has none. */
    public static String getPackageName(ShareChannel channel) {
        IShareChannelDepend depend = ChannelDependProvider.findDepend(channel);
        String packageName = depend == null ? null : depend.getPackageName();
        return packageName == null ? "" : packageName;
    }

    /** Opens the channel's app so the user can post what was saved for it. */
    public static void handleQrScanResult(Activity activity, ShareChannel channel) {
        String packageName = getPackageName(channel);
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
    }

    /** The text cut to at most max characters. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
