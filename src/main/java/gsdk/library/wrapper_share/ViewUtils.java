/*
 * Static view helpers: a guarded visibility setter, a background setter that keeps the view's
 * padding, a toast helper that always shows on the main thread, and a dp-to-pixel conversion. A
 * toast request goes from the string-resource overload to the text overload and then to
 * showToastOnMainThread, which reposts itself to the main looper when called from another thread.
 */
package gsdk.library.wrapper_share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static final void setViewVisibility(View target, int visibility) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(visibility)}, null, patchRedirect, true, "b58c18a03d7bcab09f2e431dc0a2bb36") != null) {
            return;
        }
        // Skips null views, unchanged values, and anything other than VISIBLE, INVISIBLE or GONE.
        if (target != null && target.getVisibility() != visibility && isValidVisibility(visibility)) {
            target.setVisibility(visibility);
        }
    }

    private static boolean isValidVisibility(int visibility) {
        // 0, 8 and 4 are View.VISIBLE, View.GONE and View.INVISIBLE.
        return visibility == 0 || visibility == 8 || visibility == 4;
    }

    public static void setViewBackground(View v, Drawable d) {
        if (PatchProxy.proxy(new Object[]{v, d}, null, patchRedirect, true, "cdfcaded66247edb3a6c656ac33eb706") != null) {
            return;
        }
        if (v == null) {
            return;
        }
        // Padding is saved first because setting a background can replace it with the drawable's
        // own padding; restoring it leaves the layout as it was.
        int pl = v.getPaddingLeft();
        int pr = v.getPaddingRight();
        int pt = v.getPaddingTop();
        int pb = v.getPaddingBottom();
        v.setBackgroundDrawable(d);
        v.setPadding(pl, pt, pr, pb);
    }

    public static void showToast(Context context, int type, int stringResId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(stringResId)}, null, patchRedirect, true, "4d5c6ef4e6c738a0348b2f1b84870f47") != null) {
            return;
        }
        // context must be non-null, because the string is resolved here, before the null check in
        // showToastOnMainThread.
        showToast(context, type, context.getString(stringResId));
    }

    private static void showToast(Context context, int type, String text) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), text}, null, patchRedirect, true, "91904f8d6e4e01d17217392b58a149cb") != null) {
            return;
        }
        // 0 is Toast.LENGTH_SHORT and 17 is Gravity.CENTER, the union of CENTER_HORIZONTAL (1) and
        // CENTER_VERTICAL (16).
        showToastOnMainThread(context, type, text, 0, 17);
    }

    private static void showToastOnMainThread(final Context context, final int type, final String text, final int duration, final int gravity) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), text, new Integer(duration), new Integer(gravity)}, null, patchRedirect, true, "fb8ac07a54aac9bac84e5babfbdbf330") != null) {
            return;
        }
        // A null context or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            if (!isMainThread()) {
                // Off the main thread the same call is reposted to the main looper, where the
                // thread check passes and the toast is built.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c230f2c6dfeca0e0b4151bddd93363f3") != null) {
                            return;
                        }
                        showToastOnMainThread(context, type, text, duration, gravity);
                    }
                });
                return;
            }
            // Exceptions from building or showing the toast are logged through ShareLogcat, not
            // thrown.
            try {
                Toast toast = Toast.makeText(context, text, duration);
                if (toast != null) {
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                ShareLogcat.e(e.toString());
            }
        }
    }

    private static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4c4a2825dce0aa94cbf991900bf48ee6");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A thread without a looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static float dpToPx(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, patchRedirect, true, "76d75e59024af5d1dacc3e68ceb63f12");
        if (proxy != null) {
            return ((Float) proxy.result).floatValue();
        }
        // Adds 0.5 without truncating, so a caller casting to int gets the nearest pixel: density
        // 1.5 and 7 dp give 10.5 + 0.5 = 11.0, which casts to 11.
        return (context.getResources().getDisplayMetrics().density * dpValue) + 0.5f;
    }
}
