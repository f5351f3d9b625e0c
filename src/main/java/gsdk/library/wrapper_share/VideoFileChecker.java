package gsdk.library.wrapper_share;

import android.text.TextUtils;

import java.util.Locale;

/** Tells remote URLs from local paths, and video files by their extension. */
public final class VideoFileChecker {
    private VideoFileChecker() {
    }

    public static boolean isRemoteUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        return lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".3gp")
                || lower.endsWith(".m4v") || lower.endsWith(".webm") || lower.endsWith(".mkv");
    }
}
