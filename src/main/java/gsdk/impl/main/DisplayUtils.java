package gsdk.impl.main;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen shape checks for the game.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * 1 when the activity's screen has a cutout (notch), 0 when it has none or cannot be read yet.
     */
    public static int checkAnomalous(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty() ? 1 : 0;
    }
}
