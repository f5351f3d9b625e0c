package gsdk.library.wrapper_share;

import android.content.Context;

/**
 * Share toasts go to the UI config, which decides how (or whether) to show them. Debug-only
 * toasts (error codes) are logged in debug mode.
 */
public final class ShareToastHelper {
    public static boolean debugMode;

    private ShareToastHelper() {
    }

    public static void showToast(Context context, int type, int stringRes) {
        if (context == null) {
            return;
        }
        ShareConfigManager.getInstance().showToast(context, type, stringRes);
    }

    public static void showToast(Context context, int type, int iconRes, int stringRes) {
        showToastWithIcon(context, type, iconRes, stringRes);
    }

    public static void showToastWithIcon(Context context, int type, int iconRes, int stringRes) {
        if (context == null) {
            return;
        }
        ShareConfigManager.getInstance().showToastWithIcon(context, type, stringRes, iconRes);
    }

    public static void showToast(String text) {
        if (!debugMode) {
            return;
        }
        ShareLogcat.d("toast", text);
    }
}
