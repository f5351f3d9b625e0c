package gsdk.library.wrapper_share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Questions about installed apps, asked of the package manager.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isPackageInstalled(String packageName) {
        Context context = ShareEventManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    /** The host app's label, "" when it has none. */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
