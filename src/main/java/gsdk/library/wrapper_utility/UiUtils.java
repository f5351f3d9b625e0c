/*
 * A static toolkit of Android UI helpers: showing toasts, converting between dp, sp and px,
 * reading screen and status-bar metrics, adjusting view backgrounds, sizes, margins, text and
 * visibility, finding view offsets, ellipsizing text and packing colors. Every method except
 * ceilToInt, withAlpha and isValidVisibility first passes its arguments to PatchProxy.proxy with
 * quickRedirect and a string key, and returns early, or returns the proxied result, when that call
 * yields non-null. All toast entry points funnel into showToastInternal, which hops to the main
 * thread, consults the optional ToastHook, then shows a CustomToast or a platform Toast. Screen
 * size and density dpi are cached in static fields after their first successful read.
 */
package gsdk.library.wrapper_utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

/**
 * Only static members and a private constructor, so the class is never instantiated.
 */
public final class UiUtils {
    /**
     * Handed to every PatchProxy.proxy call below; each method runs its own body only when that
     * call returns null.
     */
    public static ChangeQuickRedirect quickRedirect;
    public static final char ELLIPSIS = '…';

    /**
     * Sentinel for setLayoutSize, setMargins and applyMargins meaning leave this value unchanged;
     * -3 does not collide with MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    public static final int KEEP_SIZE = -3;

    /**
     * Added before an int cast so truncation rounds to nearest, e.g. 15.5 becomes 16 while 15.4
     * stays 15.
     */
    private static final float ROUNDING_OFFSET = 0.5f;
    /**
     * Added before truncation in ceilToInt: 3.2 becomes 4.199 and then 4, while 3.0 becomes 3.999
     * and stays 3.
     */
    private static final float CEIL_BIAS = 0.999F;
    private static final int MAX_ALPHA = 255;
    /**
     * Equals 1 << 24, so multiplying an alpha by it moves the alpha into the top byte of an ARGB
     * int.
     */
    private static final int ALPHA_UNIT = 0x1000000;
    /**
     * 0x00FFFFFF, keeps only the RGB bytes of a color.
     */
    private static final int RGB_MASK = (ALPHA_UNIT - 1);
    /**
     * Read against TEN_THOUSAND in getMarginForWidth, giving 13.75% of the screen width.
     */
    private static final int WIDTH_RATIO = 1375;
    private static final int DEFAULT_MARGIN_DP = 20;
    private UiUtils() {
    }



    /**
     * Strictly greater than KITKAT, so this is true from API 20 upward.
     */
    public static final boolean IS_ABOVE_KITKAT = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;

    /**
     * Lets the app take over any toast before it is shown; intercept receives exactly the values
     * showToastInternal was given, after the move to the main thread.
     */
    public interface ToastHook {
        /**
         * 拦截toast。返回true表示拦截了这个toast，不需要再弹出toast了。
         *
         * @param context 这是一个真实的有效context，就是调用toast时传进来的
         * @param type type
         * @param message message
         * @param duration duration
         * @return 是否被hook
         */
        boolean intercept(Context context, int type, CharSequence message,
                          long duration, int gravity);
    }

    /**
     * A single global hook; setInterceptor replaces any earlier one, and null turns interception
     * off.
     */
    private static ToastHook interceptor;

    public static void setInterceptor(ToastHook interceptor) {
        UiUtils.interceptor = interceptor;
    }

    public static void showToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, quickRedirect, true,
                "1d0f865aab0afdb0898d57350f69337b") != null) {
            return;
        }
        // Type 0 and a centered, short toast.
        showCenteredToast(context, 0, message);
    }

    public static void showToastRes(Context context, int messageId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(messageId)}, null, quickRedirect, true,
                "fc97f34041bb293a7b3cc568d8220617") != null) {
            return;
        }
        // The context must be non-null here, since getString runs before showToastInternal's null
        // check.
        showToast(context, context.getString(messageId));
    }

    public static void showToastResAt(Context context, int type, int messageId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(messageId)}, null, quickRedirect,
                true, "22064d6c8dbeddc169c8b4b5125ebb0c") != null) {
            return;
        }
        // Resolves the string before showCenteredToast, so a null context throws at this call
        // rather than being skipped.
        showCenteredToast(context, type, context.getString(messageId));
    }

    public static void showToastAt(Context context, int type, String message) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), message}, null, quickRedirect, true,
                "39fb159350184feee94616810ae5f3c9") != null) {
            return;
        }
        showCenteredToast(context, type, message);
    }

    public static void showToastResFor(Context context, int messageId, int gravity) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(messageId), new Integer(gravity)}, null, quickRedirect,
                true, "c89a826a69490c59c51715bcf1dd6d8e") != null) {
            return;
        }
        // Same as showToastFor, but the message comes from a string resource on the given context.
        showToastFor(context, context.getString(messageId), gravity);
    }

    public static void showToastFor(Context context, String message, int gravity) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(gravity)}, null, quickRedirect, true,
                "8a6dd83bffef22d6a12b2bfcd50e06a9") != null) {
            return;
        }
        // Type 0 and duration 0, which equals Toast.LENGTH_SHORT, at the caller's gravity.
        showToastInternal(context, 0, message, 0, gravity);
    }

    public static void showCenteredToast(Context context, int type, String message) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), message}, null, quickRedirect, true,
                "4f8574101dc6ec1d2e86add4388adaff") != null) {
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT; only showCenteredToastRes asks for a long toast.
        showToastInternal(context, type, message, 0, Gravity.CENTER);
    }

    public static void showCenteredToastRes(Context context, int type, int messageId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(messageId)}, null, quickRedirect,
                true, "eae2df62b8eb1c1aca3b5ea6544237b6") != null) {
            return;
        }
        // Unlike the other Res variants, this one checks the context and the resolved string
        // itself before calling showToastInternal.
        if (context == null) {
            return;
        }
        String message = context.getString(messageId);
        if (StringUtils.isEmpty(message)) {
            return;
        }
        showToastInternal(context, type, message, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    // 仅本类内使用
    private static void showToastInternal(final Context context, final int type,
                                          final String message, final int duration, final int gravity) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), message, new Integer(duration),
                new Integer(gravity)}, null, quickRedirect, true, "3b8a05d06c1e61b6b57985410adef5cf") != null) {
            return;
        }
        // Null context or empty text means no toast and no call to the interceptor.
        if (context == null || StringUtils.isEmpty(message)) {
            return;
        }
        // Toasts and CustomToast calls must run on the main thread; from any other thread the same
        // arguments are posted to the main looper and this method runs again there through
        // access$4700, where the check then passes.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false,
                            "58a16fbe24776a0ffcafb93cf22c00d9") != null) {
                        return;
                    }
                    UiUtils.access$4700(context, type, message, duration, gravity);
                }
            });
            return;
        }
        // A hook returning true consumes the toast, so neither CustomToast nor Toast is used.
        if (interceptor != null) {
            if (interceptor.intercept(context, type, message, duration, gravity)) {
                return;
            }
        }
        if (context instanceof CustomToast) {
            // A context implementing CustomToast shows the message itself; LENGTH_LONG maps to
            // showLongToast, LENGTH_SHORT (0) becomes 2000 ms, and any other duration value is
            // passed through as given.
            if (duration == Toast.LENGTH_LONG) {
                ((CustomToast) context).showLongToast(type, message);
            } else {
                ((CustomToast) context).showToast(type, message, duration == Toast.LENGTH_SHORT
                        ?
                        2000 : duration, gravity);
            }
        } else {
            // Toast creation or display failures are logged and swallowed so a toast never crashes
            // the caller.
            try {
                Toast toast = Toast.makeText(context, message, duration);
                if (toast != null) {
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * COMPLEX_UNIT_SP scales by the display's scaledDensity, which includes the user's font size
     * setting; no rounding offset is added here, and a null context yields 0.
     */
    public static float spToPx(Context context, float sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, quickRedirect, true,
                "a7547d6c4a0d6052d05fdbcd9de9fe6b");
        if (result != null) {
            return (Float) result.result;
        }
        if (context != null) {
            return TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Changes DP to PX
     * @param dp
     * @return PX form of DP or 0 if failed
     */
    public static float dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, quickRedirect, true,
                "30b9ac49c74ee7fcd597bec2d6031029");
        if (result != null) {
            return (Float) result.result;
        }
        if (context != null) {
            // The 0.5 is already included so a caller's int cast rounds, e.g. 20 dp at density 2.0
            // gives 40.5, which casts to 40.
            return dp * context.getResources().getDisplayMetrics().density + ROUNDING_OFFSET;
        }
        return 0;
    }

    public static int pxToDp(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, quickRedirect, true,
                "e47fdaf07c28b0d22b4a296f4cf82087");
        if (result != null) {
            return (Integer) result.result;
        }
        if (context != null) {
            // Rounded to the nearest dp, e.g. 45 px at density 3.0 gives 15.5, which truncates to
            // 15.
            return (int) (px / context.getResources().getDisplayMetrics().density + ROUNDING_OFFSET);
        }
        return 0;
    }

    /**
     * 为指定的控件增加点击区域大小 Touch area of the view
     *
     * @param view 控件 参考{@link View#getHitRect(Rect)}
     * @param left 增加的大小
     * @param top 增加的大小
     * @param right 增加的大小
     * @param bottom 增加的大小
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right,
                                       final int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right),
                new Integer(bottom)}, null, quickRedirect, true, "1e1c70e8df7745298bab43778be14a97") != null) {
            return;
        }
        // Posted so getHitRect reads the bounds after the view has been laid out; calling it
        // synchronously before layout would give an empty rect.
        view.post(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false,
                        "b4a7276ae49119aa897d7fd1cc6192eb") != null) {
                    return;
                }
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Each value is added to its edge as given, so enlarging upward or leftward needs
                // negative top and left, and enlarging downward or rightward needs positive bottom
                // and right.
                bounds.top += top;
                bounds.bottom += bottom;
                bounds.left += left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // The hit rect is in the parent's coordinates, so the delegate is installed on the
                // parent; a parent holds one TouchDelegate, so this replaces any delegate set
                // earlier for a sibling.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * View.setBackgroundResource会改变View原有的PADDING， 封装后使用者不再需要关心背景后padding是否会改变
     * 
     * @param view view
     * @param resid resid
     */
    public static void setBackgroundResourceKeepPadding(View view, int resid) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resid)}, null, quickRedirect, true,
                "811e2fb6e0693761f4028844935544a8") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Padding is read before the background changes because a drawable with its own padding
        // can overwrite the view's padding; it is restored right after.
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(resid);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * @param view view
     * @param resources resources
     * @param resid resid
     */
    public static void setBackgroundColorKeepPadding(View view, Resources resources, int resid) {
        if (PatchProxy.proxy(new Object[]{view, resources, new Integer(resid)}, null, quickRedirect, true,
                "13eb488a233f9f200ab1d545d8ba9b0c") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        // Uses Resources.getColor on the caller's resources, so resources must be non-null even
        // though view is checked.
        view.setBackgroundColor(resources.getColor(resid));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置背景，但保留原有的padding
     * 
     * @param view view
     * @param resid resid
     */
    public static void setBackgroundKeepPadding(View view, Drawable resid) {
        if (PatchProxy.proxy(new Object[]{view, resid}, null, quickRedirect, true,
                "9988d38b80dbc5f7770266c7065720aa") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        // setBackgroundDrawable accepts null, which clears the background while the captured
        // padding is still restored.
        view.setBackgroundDrawable(resid);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Threshold and divisor for formatCount, and the divisor for WIDTH_RATIO in getMarginForWidth.
     */
    private static final int TEN_THOUSAND = 10000;

    public static String formatCount(int resultCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resultCount)}, null, quickRedirect, true,
                "c1955fe01a569c0018eade642012b92c");
        if (result != null) {
            return (String) result.result;
        }
        // Strictly greater, so 10000 itself stays "10000"; 15000 becomes "1.5万".
        if (resultCount > TEN_THOUSAND) {
            String count = String.format(Locale.getDefault(), "%.1f", resultCount * 1.0 / TEN_THOUSAND);
            // A trailing zero drops the last two characters, separator included, so 20000 gives
            // "2.0" then "2万"; 99995 rounds to "10.0" and gives "10万".
            if ('0' == count.charAt(count.length() - 1)) {
                return count.substring(0, count.length() - 2) + "万";
            } else {
                return count + "万";
            }
        } else {
            return String.valueOf(resultCount);
        }
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "48969698a3e91cf9298614c531cbd5db");
        if (result != null) {
            return (Integer) result.result;
        }
        if(context==null){
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm != null ? dm.widthPixels : 0;
    }

    /**
     * Truncates the product, e.g. 1080 px width at 0.5 gives 540; the context is dereferenced
     * without a null check.
     */
    public static int getScreenWidthPercent(Context context, float percent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(percent)}, null, quickRedirect,
                true, "b0b665e115e9b91254315f5b2b31d61b");
        if (result != null) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm == null ? 0 : (int)(dm.widthPixels * percent);
    }

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true,
                "0bf698eb762e1c0b30d5b69c03015606");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A thread without a looper gets null from myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkMainThread() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, "b8beb013bd4d07bade79f52759eac4c1") != null) {
            return;
        }
        // Only logs; execution continues on any thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.log("not in UI thread");
        }
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "6b4b64605f5b0fa93fadbcce248a6d50");
        if (result != null) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm != null ? dm.heightPixels : 0;
    }

    /**
     * An empty string marks "not yet measured"; once filled it is returned unchanged on later
     * calls, even after a rotation.
     */
    private static String screenSizeCache = "";

    public static String getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "f167459a7a73ecc94abb9be4aba4cc9b");
        if (result != null) {
            return (String) result.result;
        }
        if (StringUtils.isEmpty(screenSizeCache) && context != null) {
            final int screenWidth = getScreenWidth(context);
            final int screenHeight = getScreenHeight(context);
            // Caches only when both dimensions are positive, e.g. "1080*1920", so a failed read is
            // retried next time.
            if (screenWidth > 0 && screenHeight > 0) {
                screenSizeCache = screenWidth + "*" + screenHeight;
            }
        }
        return screenSizeCache;
    }

    /**
     * -1 marks "not read yet"; after the first non-null context the first density dpi read is kept
     * for the process.
     */
    private static int densityDpiCache = -1;

    public static int getDensityDpi(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "65ca2bbd838b658f2387f4e5095b595d");
        if (result != null) {
            return (Integer) result.result;
        }
        // Reads through the application context, so the value does not depend on the particular
        // Activity passed in.
        if (densityDpiCache == -1 && context != null) {
            DisplayMetrics displayMetrix = context.getApplicationContext().getResources().getDisplayMetrics();
            densityDpiCache = displayMetrix.densityDpi;
        }
        return densityDpiCache;
    }

    public static int getMarginForWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "f93a2d7b4edeaa8923c62fd5bea90002");
        if (result != null) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer arithmetic, e.g. width 1080 at density 3.0: 1080 * 1375 / 10000 = 148, plus 20
        // dp as 60.5 cast to 60, giving 208.
        return dm.widthPixels * WIDTH_RATIO / TEN_THOUSAND + (int) dpToPx(context, DEFAULT_MARGIN_DP);
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "f3bf1cab8051a227f207f459842bd0b5");
        if (result != null) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        int statusHeight = 0;

        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when
        // absent, so the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public static void setVisibilityIfChanged(View v, int newVisibility) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(newVisibility)}, null, quickRedirect, true,
                "df8356c3b7e700a86b6939ac11d59710") != null) {
            return;
        }
        if (v != null) {
            // Skips the call when the visibility already matches, and ignores any value other than
            // VISIBLE, INVISIBLE or GONE.
            if (v.getVisibility() != newVisibility && isValidVisibility(newVisibility)) {
                v.setVisibility(newVisibility);
            }
        }
    }

    public static boolean isVisible(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, quickRedirect, true,
                "ab614fc391d66a49f36ab0b3d3b122f0");
        if (result != null) {
            return (Boolean) result.result;
        }
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * 获取parent相对于child在窗口中的偏移
     * 
     * @param child child
     * @param parent parent
     * @param location 返回如果是一个长度大于2的array 只使用头两个成员以避免GC
     * @param centerMode 为true时结果再加上parent宽高的一半
     */
    public static void getRelativeLocation(View child, View parent, int[] location, boolean centerMode) {
        if (PatchProxy.proxy(new Object[]{child, parent, location, new Byte(centerMode ? (byte) 1 : (byte) 0)}, null,
                quickRedirect, true, "ce07e8e0d88ea36178273fb4ffd6f80a") != null) {
            return;
        }
        // The caller's array doubles as scratch space and as output; an array shorter than 2
        // leaves it untouched.
        if (child == null || parent == null ||
                location == null || location.length < 2) {
            return;
        }
        // Both positions are window coordinates; the child's are copied out before the same array
        // is reused for the parent.
        child.getLocationInWindow(location);
        int childX = location[0];
        int childY = location[1];
        parent.getLocationInWindow(location);
        // Parent minus child, e.g. child at (100, 200) and parent at (40, 50) give (-60, -150).
        int result_x = location[0] - childX;
        int result_y = location[1] - childY;

        // Adds half the parent's size, e.g. a 200 by 100 parent turns (-60, -150) into (40, -100).
        if (centerMode) {
            int parentX = parent.getWidth();
            int parentY = parent.getHeight();
            result_x += parentX / 2;
            result_y += parentY / 2;
        }
        location[0] = result_x;
        location[1] = result_y;
    }

    /**
     * @param view view
     * @param width width
     * @param height height
     */
    public static void setLayoutSize(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, quickRedirect, true,
                "005af91a9a8b30560941c4fe985a03c6") != null) {
            return;
        }
        if (view == null) {
            return;
        }

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Nothing happens when the params are missing or both sizes already match; a KEEP_SIZE
        // argument counts as differing but leaves its dimension as it is.
        if (lp != null && (lp.width != width || lp.height != height)) {
            if (width != KEEP_SIZE) {
                lp.width = width;
            }
            if (height != KEEP_SIZE) {
                lp.height = height;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * Only MarginLayoutParams carry margins, so other layout params are left unchanged without an
     * error.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right),
                new Integer(bottom)}, null, quickRedirect, true, "60f13828ef3227e4b575a8973fed189c") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, ((ViewGroup.MarginLayoutParams) layoutParams), left, top, right, bottom);
        }
    }

    private static void applyMargins(View view, ViewGroup.MarginLayoutParams lp, int left, int top,
                              int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, lp, new Integer(left), new Integer(top), new Integer(right),
                new Integer(bottom)}, null, quickRedirect, true, "55fb8405f101206d4da14ab3757a9a43") != null) {
            return;
        }
        if (view == null || lp == null) {
            return;
        }
        // Returns before setLayoutParams when all four margins already match, which avoids
        // requesting a layout.
        if (lp.leftMargin == left && lp.topMargin == top
                && lp.rightMargin == right
                && lp.bottomMargin == bottom) {
            return;
        }
        // Each KEEP_SIZE side keeps its current margin, so callers can change a single side.
        if (left != KEEP_SIZE) {
            lp.leftMargin = left;
        }
        if (top != KEEP_SIZE) {
            lp.topMargin = top;
        }
        if (right != KEEP_SIZE) {
            lp.rightMargin = right;
        }
        if (bottom != KEEP_SIZE) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }

    public static void setWidthDp(final View view, float topMarginDp) {
        if (PatchProxy.proxy(new Object[]{view, new Float(topMarginDp)}, null, quickRedirect, true,
                "4122f84fa1ff0e2e2e08dcaa079a82bc") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // The float argument is converted from dp to px with the view's own display metrics and
        // truncated.
        int topMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp,
                view.getContext().getResources().getDisplayMetrics());
        // Only the top margin changes; the other three sides are passed as KEEP_SIZE.
        setMargins(view, UiUtils.KEEP_SIZE, topMarginPx, UiUtils.KEEP_SIZE, UiUtils.KEEP_SIZE);
    }

    public static void setLayoutSizeIfSet(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, quickRedirect, true,
                "7904e36fc7eb54748b554d53ea818aaf") != null) {
            return;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        // Integer.MIN_VALUE means leave that dimension; the existing params object is changed in
        // place.
        if (width != Integer.MIN_VALUE) {
            lp.width = width;
        }
        if (height != Integer.MIN_VALUE) {
            lp.height = height;
        }
    }

    public static void setTextOrHide(TextView view, CharSequence value) {
        if (PatchProxy.proxy(new Object[]{view, value}, null, quickRedirect, true,
                "c46a987babae34ae42a45cb20dac8f02") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Empty or null text hides the view with GONE and leaves its old text in place.
        if (TextUtils.isEmpty(value)) {
            UiUtils.setVisibilityIfChanged(view, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(view, View.VISIBLE);
            view.setText(value);
        }
    }

    /**
     * Empty or null text leaves the view's current text as it was.
     */
    public static void setTextIfNotEmpty(TextView view, CharSequence value) {
        if (PatchProxy.proxy(new Object[]{view, value}, null, quickRedirect, true,
                "d30e5b1eebdab9284b4af0a2c31f3b12") != null) {
            return;
        }
        if (view != null && !TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }

    public static void removeFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true, "61492728ed564bb7c1c6df78fcab1c67")
                != null) {
            return;
        }
        if (view == null) {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }

        // A parent that is not a ViewGroup, such as the window root, cannot remove children, so
        // the view is left attached.
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        // An exception from removeView is logged and not rethrown.
        try {
            ((ViewGroup) parent).removeView(view);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @SuppressLint("NewApi")
    public static void setMinimumHeightIfChanged(View view, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(height)}, null, quickRedirect, true,
                "fceab29ab6d64f175a9a63f088875caf") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // getMinimumHeight exists only from JELLY_BEAN, so below it the height is always set; the
        // short-circuit keeps that call off older devices, hence the NewApi suppression.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || view.getMinimumHeight() != height) {
            view.setMinimumHeight(height);
        }
    }

    @SuppressLint("NewApi")
    public static void setMaxLinesCompat(TextView textView, int maxLines) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(maxLines)}, null, quickRedirect, true,
                "6db03083d5c18830f9495c9de2365ef0") != null) {
            return;
        }
        if (textView == null) {
            return;
        }
        // Zero or negative limits are ignored; getMaxLines is only reached on JELLY_BEAN and
        // later.
        if (maxLines > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                    || textView.getMaxLines() != maxLines) {
                // setSingleLine also changes the line limit, so setMaxLines must follow it to
                // leave the requested value in place.
                textView.setSingleLine(maxLines == 1);
                textView.setMaxLines(maxLines);
            }
        }
    }

    /**
     * 返回child在ancestor中的相对偏移位置。
     * 注意： :child和child的后代的偏移量假设都是无变化的，在ancestor的滚动变化后，获得的的值就不准了
     * 
     * @param child 子view
     * @param ancestor 子view的父view（不滚动）
     * @return 子view在父view中的偏移（坐标），如果子view和父view不是父子关系，返回null
     */
    public static int[] getOffsetInAncestor(final View child, final View ancestor) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{child, ancestor}, null, quickRedirect, true,
                "1fd2d4d79aebec6b292ed4f87eff7354");
        if (patchResult != null) {
            return (int[]) patchResult.result;
        }
        if (child == null || ancestor == null) {
            Logger.log("invalid params: child:" + child + ",ancestor:" + ancestor);
            return null;
        }

        // Turns true only when the walk reaches ancestor; it decides between returning an offset
        // and returning null.
        boolean changed = false;
        float[] position = { 0, 0 };
        float x = position[0];
        float y = position[1];

        // Starts from the child's position inside its direct parent.
        x += child.getLeft();
        y += child.getTop();

        View viewTmp = child;
        ViewParent parent = child.getParent();

        // Walks up the parents; each parent below ancestor contributes its left and top minus its
        // scroll, and the ancestor's own scroll is never subtracted.
        while (true) {
            if (parent instanceof View) {
                viewTmp = (View) parent;

                if (parent == ancestor) {
                    changed = true;
                    break;
                }

                // E.g. child at (10, 20) in a parent at (5, 30) scrolled 15 down gives x = 10 + 5
                // = 15 and y = 20 - 15 + 30 = 35 when that parent sits directly inside ancestor.
                x -= viewTmp.getScrollX();
                y -= viewTmp.getScrollY();

                x += viewTmp.getLeft();
                y += viewTmp.getTop();
                parent = viewTmp.getParent();
            } else {
                changed = false;
                break;
            }
        }

        // Reached when the chain ends at a parent that is not a View before ancestor, including
        // when ancestor is the child itself.
        if (!changed) {
            Logger.log("ancestorView:" + ancestor + " is not the ancestor of child : " + child);
            return null;
        }

        int[] result = new int[2];
        // Rounds each accumulated float to the nearest int.
        result[0] = (int) (x + ROUNDING_OFFSET);
        result[1] = (int) (y + ROUNDING_OFFSET);

        return result;
    }

    /**
     * Out-parameter for ellipsizeText: the text to draw and the width reserved for it.
     */
    public static class EllipsizeResult {
        public String text;
        public int width;
    }

    /**
     * A static instance callers can pass to ellipsizeText; every call that receives it overwrites
     * both fields.
     */
    public static EllipsizeResult ellipsisResult = new EllipsizeResult();

    public static void ellipsizeText(String sourceText, int maxWidth, Paint paint, int margin,
                                     EllipsizeResult ellipsizeResult) {
        if (PatchProxy.proxy(new Object[]{sourceText, new Integer(maxWidth), paint, new Integer(margin),
                ellipsizeResult}, null, quickRedirect, true, "482d831a61b743b6b8c728fd5ddf2d05") != null) {
            return;
        }
        // With no room beyond the margin, or no text, the result is empty with width 0.
        if (maxWidth <= margin || StringUtils.isEmpty(sourceText)) {
            ellipsizeResult.text = "";
            ellipsizeResult.width = 0;
            return;
        }

        // Measured width rounded up by ceilToInt; text that fits is returned unchanged with that
        // width.
        int sourceWidth = ceilToInt(paint.measureText(sourceText));
        if (sourceWidth <= maxWidth) {
            ellipsizeResult.text = sourceText;
            ellipsizeResult.width = sourceWidth;
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The margin is kept free for the ellipsis, e.g. maxWidth 100 and margin 12 let breakText
        // fit characters into 88 px.
        int maxMeasureWidth = maxWidth - margin;
        int count = paint.breakText(sourceText, 0, sourceText.length(), true,
                maxMeasureWidth, null);
        if (count < 1) {
            ellipsizeResult.text = "";
            ellipsizeResult.width = 0;
            return;
        }

        // The kept prefix plus '…', reported as exactly maxWidth rather than a measured width.
        ellipsizeResult.text = builder.append(sourceText.substring(0, count)).append(ELLIPSIS).toString();
        ellipsizeResult.width = maxWidth;
    }

    public static void setLandscapeFullscreen(Activity activity, boolean landscape) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(landscape ? (byte) 1 : (byte) 0)}, null, quickRedirect,
                true, "5a1b46b59b174f57608d071411a39af8") != null) {
            return;
        }
        // Does nothing for a null or finishing Activity.
        if (activity != null && !activity.isFinishing()) {
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Landscape also sets FLAG_FULLSCREEN; portrait clears it, so the two calls undo each
            // other.
            if (landscape) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static int getChildIndex(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true,
                "1d5eeb6ab25526e5df443996dfd66254");
        if (result != null) {
            return (Integer) result.result;
        }
        // -1 when there is no parent or the parent is not a ViewGroup; indexOfChild likewise
        // returns -1 when the view is absent.
        if (view == null || view.getParent() == null) {
            return -1;
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                return ((ViewGroup) parent).indexOfChild(view);
            } else {
                return -1;
            }
        }
    }

    public static boolean clearViewAnimation(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true,
                "326a471037e6e2cf75f09de37d984708");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (view == null) {
            return false;
        }
        final Animation animation = view.getAnimation();
        // Returns true only when an animation was attached and has now been cleared.
        if (animation != null) {
            view.clearAnimation();
            return true;
        }
        return false;
    }

    public static void setClickListenerEnabled(boolean enable, View view, View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), view, l}, null, quickRedirect,
                true, "a46d0dfcfecab7891b41623cae13b342") != null) {
            return;
        }
        if (view == null) {
            return;
        } else if (enable) {
            view.setOnClickListener(l);
            view.setClickable(true);
        } else {
            // setOnClickListener makes a view clickable even when passed null, so
            // setClickable(false) must come after it.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    /**
     * Not an exact ceiling; see CEIL_BIAS for the worked cases.
     */
    public static int ceilToInt(float value) {
        return (int) (value + CEIL_BIAS);
    }

    /**
     * Alpha is clamped to 0..255 before packing.
     */
    public static int withAlpha(int rgbColor, int alpha) {
        if (alpha > MAX_ALPHA) {
            alpha = MAX_ALPHA;
        } else if (alpha < 0) {
            alpha = 0;
        }
        // The low 24 bits are zero after masking, so adding equals OR, e.g. (0xFF3366, 128) gives
        // 0x80FF3366; alpha 255 times ALPHA_UNIT wraps to a negative int whose bits are still
        // 0xFF000000.
        return (rgbColor & RGB_MASK) + alpha * ALPHA_UNIT;
    }

    /**
     * The three visibility values setVisibilityIfChanged accepts.
     */
    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    static void access$4700(
            Context context,
            int type,
            String message,
            int duration,
            int gravity) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), message, new Integer(duration),
                new Integer(gravity)}, null, quickRedirect, true, "ecf192325c7105d95d0706ce714b7358") != null) {
            return;
        }
        // Re-enters showToastInternal on the main thread with the original arguments, so the
        // interceptor and display steps run there.
        showToastInternal(context, type, message, duration, gravity);
    }
}
