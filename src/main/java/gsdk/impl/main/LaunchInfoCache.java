/*
 * Process-wide holder for the launch source bounds and referrer, where each setter stores only the
 * first non-null value and ignores later calls.
 */
package gsdk.impl.main;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;

public class LaunchInfoCache {
    public static ChangeQuickRedirect patchRedirect;
    private static Rect launchSourceBounds = null;
    private static String referrer = null;
    public static void setSourceBounds(Rect bounds) {
        // A null argument leaves the field null, so a later call can still fill it.
        if(null == launchSourceBounds){
            launchSourceBounds = bounds;
        }
    }

    public static void setReferrer(String ref) {
        if(null == referrer){
            referrer = ref;
        }
    }

    static Rect getSourceBounds() {
        return launchSourceBounds;
    }

    static String getReferrer() {
        return referrer;
    }
}
