/*
 * Wraps android.util.Log, adding a fixed prefix to each tag and logging only while
 * ShareConfigFlags.enabled is true.
 */
package gsdk.impl.share;

import android.util.Log;

public class AnchorLog {

    public static void debug(String tag, String msg) {
        if (ShareConfigFlags.enabled) {
            Log.d("DOUYIN_ANCHOR_TAG " + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (ShareConfigFlags.enabled) {
            Log.e("DOUYIN_ANCHOR_TAG " + tag, msg);
        }
    }
}
