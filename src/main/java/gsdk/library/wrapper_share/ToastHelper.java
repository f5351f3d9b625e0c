/*
 * Toast helpers that show a string resource through the application context; they do nothing when
 * the context is null.
 */
package gsdk.library.wrapper_share;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), messageResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false only when the context is null; otherwise it passes the duration to ViewUtils
     * and returns true.
     */
    public static boolean showToast(Context context, int messageResId, int duration) {
        if (context == null) {
            return false;
        }
        ViewUtils.showToast(context.getApplicationContext(), messageResId, duration);
        return true;
    }
}
