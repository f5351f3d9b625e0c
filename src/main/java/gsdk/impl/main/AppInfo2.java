package gsdk.impl.main;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's version and this process's name, for patch bookkeeping.
 */
public final class AppInfo2 {

    private AppInfo2() {
    }

    /** versionName plus versionCode, or "" when the package can't be read. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "_" + info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
