package gsdk.impl.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Screen sizes and insets for the SDK's pages.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private static float systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0f;
    }

    public static float getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return (int) systemDimen(context, "navigation_bar_height");
    }

    /** True when the screen has a cutout (notch) at the top of the activity's window. */
    public static boolean isConcaveScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || !(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && cutout.getSafeInsetTop() > 0;
    }

    /** The space the status bar or the cutout takes at the top, whichever is larger. */
    public static float getTopInsetHeight(Activity activity) {
        float statusBar = getStatusBarHeight(activity);
        WindowInsets insets = Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null
                ? null : activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? statusBar : Math.max(statusBar, cutout.getSafeInsetTop());
    }

    /** Full screen: the page draws under the system bars, which show again on a swipe. */
    public static void applyImmersiveMode(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
