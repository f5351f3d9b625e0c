/*
 * Static UI helpers for an Android app: toast entry points, dp/sp/px conversion, screen metrics,
 * view size, margin, visibility and text setters, and text ellipsizing. Most methods first hand
 * their arguments and a fixed key to PatchProxy along with the class's redirect field; a non-null
 * result ends the call, and for value-returning methods its result field becomes the return value.
 * All toast overloads resolve resource ids to strings and funnel into showToastInternal, varying
 * only the int, long and final int arguments they pass. The size and margin setters share the
 * keepValue sentinel, and getDensityDpi keeps its value in a process-wide static cache.
 */
package gsdk.library.wrapper_vesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ToastUtils2 {
    /**
     * Patch hook handed to PatchProxy by each proxied static method; the anonymous Runnable in
     * expandTouchArea has its own copy.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Character 8230 is U+2026, the single-glyph horizontal ellipsis that ellipsizeText appends to
     * cut text.
     */
    public static final char ellipsisChar = 8230;

    /**
     * Evaluated once at class load; true on API level 19 and above.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;
    /**
     * Sentinel for setSize and applyMargins meaning leave this dimension as it is. It is -3 so it
     * cannot clash with MATCH_PARENT (-1) or WRAP_CONTENT (-2), which remain valid inputs.
     */
    public static final int keepValue = -3;
    /**
     * -1 means not yet read; getDensityDpi fills it once and never refreshes it, so later
     * configuration changes are not seen.
     */
    private static int cachedDensityDpi = -1;
    private static ToastInterceptor toastInterceptor;
    /**
     * Shared holder a caller may pass to ellipsizeText; each call overwrites both fields, so read
     * them before the next call that uses the same holder.
     */
    public static EllipsizeResult ellipsizeResult = new EllipsizeResult();

    public interface ToastInterceptor {
        boolean onShowToast(Context context, int i, CharSequence charSequence, long j, int i2);
    }

    public static void setToastInterceptor(ToastInterceptor toastInterceptor2) {
        toastInterceptor = toastInterceptor2;
    }

    /**
     * Passes 0 as the int argument, so it behaves like showToastAt(context, 0, str).
     */
    public static void showToast(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "2083025f7e964858c3e23078b9b3ea21") != null) {
            return;
        }
        showCenteredToast(context, 0, str);
    }

    /**
     * Resolves the string resource first; getString throws for a missing id, and a null context
     * throws before any toast path runs.
     */
    public static void showToast(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "6093eded10bc94459bcb25f62fe1900a") != null) {
            return;
        }
        showToast(context, context.getString(i));
    }

    /**
     * i is forwarded as the int argument of showCenteredToast while i2 is a string resource id,
     * the reverse of how showToastAt2 uses its two ints.
     */
    public static void showToastAt(Context context, int i, int i2) {
        Object[] objArr = {context, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "de3129eaa7e9446d7e3d17608aa52646") != null) {
            return;
        }
        showCenteredToast(context, i, context.getString(i2));
    }

    public static void showToastAt(Context context, int i, String str) {
        Object[] objArr = {context, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "1b0a4fd9c35c5f04f4069c2df391a19d") != null) {
            return;
        }
        showCenteredToast(context, i, str);
    }

    /**
     * Here i is the string resource id and i2 becomes the final int argument of showToastInternal,
     * the slot that showCenteredToast fixes at 17.
     */
    public static void showToastAt2(Context context, int i, int i2) {
        Object[] objArr = {context, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "67065b51cc13a93aac0fb073dc4f090c") != null) {
            return;
        }
        showToastForDuration(context, context.getString(i), i2);
    }

    /**
     * Sends 0 for both the int and the long argument; only the last int comes from the caller.
     */
    public static void showToastForDuration(Context context, String str, int i) {
        Object[] objArr = {context, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "c1690c880f5232203a79749dea315437") != null) {
            return;
        }
        showToastInternal(context, 0, str, 0, i);
    }

    /**
     * Fixes the long argument at 0 and the final int at 17; every showToast and showToastAt
     * overload ends here.
     */
    public static void showCenteredToast(Context context, int i, String str) {
        Object[] objArr = {context, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "5f74d47eee0d61a890ac41437f0ef9e5") != null) {
            return;
        }
        showToastInternal(context, i, str, 0, 17);
    }

    /**
     * Unlike the other toast paths it tolerates a null context and drops a resource that resolves
     * to an empty string. It also passes 1 rather than 0 as the long argument.
     */
    public static void showNonEmptyToast(Context context, int i, int i2) {
        Object[] objArr = {context, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "392b59d4f7a8f7e5b823a0f2bcf2d30c") != null || context == null) {
            return;
        }
        String string = context.getString(i2);
        if (string.isEmpty()) {
            return;
        }
        showToastInternal(context, i, string, 1, 17);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so both density and the user's font scale apply; the
     * float is returned unrounded.
     */
    public static float spToPx(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "97a97f04babe80218cacbdc6856180af");
        if (proxyResult != null) {
            return ((Float) proxyResult.result).floatValue();
        }
        return TypedValue.applyDimension(2, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Adds half a pixel without truncating, so the float itself is 0.5 larger than the exact
     * value; callers that cast to int get round-half-up. Example: 5dp at density 1.5 gives 7.5 +
     * 0.5 = 8.0, cast to 8; 10dp at 2.625 gives 26.75, cast to 26.
     */
    public static float dpToPx(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "94752582564e5be109ff865bbfdd17ba");
        if (proxyResult != null) {
            return ((Float) proxyResult.result).floatValue();
        }
        return (f * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Rounds to the nearest dp: 45px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public static int pxToDp(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "38357b6afed0783ca150d785a6936234");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Near-ceiling for non-negative input: 10.2 becomes 11 and 10.0 stays 10, but a fraction under
     * 0.001 is dropped, so 10.0005 becomes 10.
     */
    public static int ceilToInt(float f) {
        return (int) (f + 0.999f);
    }

    /**
     * Posts the work so the hit rectangle is read after the view has been laid out. Each value is
     * added to its edge as given, so enlarging needs negative left/top and positive right/bottom;
     * left = -20 moves the left edge 20px outward. The delegate replaces any the parent already
     * holds, so only one child per parent can be expanded this way.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        Object[] objArr = {view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "1448ebba74ee9e48aadcf069cfde70fa") != null) {
            return;
        }
        view.post(new Runnable() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.proxy(objArr2, this, changeQuickRedirect2, false, "c192f6b673b8799cebbe69fde26fbf27") != null) {
                    return;
                }
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.top += top;
                rect.bottom += bottom;
                rect.left += left;
                rect.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                // isInstance returns false for a null parent, so a detached view is left without a
                // delegate.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * A background drawable with its own padding, such as a nine-patch, resets the view's padding;
     * the four values are saved first and reapplied afterwards.
     */
    public static void setBackgroundResourceKeepPadding(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "d53dca6fbad54237d445513699134751") != null || view == null) {
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(i);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Same padding save and restore as setBackgroundResourceKeepPadding; resources must be
     * non-null and i a valid color id, or getColor throws.
     */
    public static void setBackgroundColorKeepPadding(View view, Resources resources, int i) {
        Object[] objArr = {view, resources, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "416319c9877ec8022d4f92fb43775e68") != null || view == null) {
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundColor(resources.getColor(i));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Same padding save and restore for a drawable object; a null drawable removes the background.
     */
    public static void setBackgroundDrawableKeepPadding(View view, Drawable drawable) {
        Object[] objArr = {view, drawable};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "c6b37f4539aef15a85a26b1ea34e9ae1") != null || view == null) {
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundDrawable(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Counts above 10000 become one-decimal values in units of ten thousand with the 万 suffix;
     * 10000 itself stays "10000". Example: 12345 gives "1.2", so "1.2万"; 20000 gives "2.0", whose
     * trailing zero and separator are cut, giving "2万"; 19999 rounds to "2.0" and likewise becomes
     * "2万".
     */
    public static final String formatCount(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "c4b80a60081972037c4b9689faf23ebc");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (i > 10000) {
            String format = String.format("%.1f", Double.valueOf((i * 1.0d) / 10000.0d));
            if ('0' == format.charAt(format.length() - 1)) {
                return format.substring(0, format.length() - 2) + "万";
            }
            return format + "万";
        }
        return String.valueOf(i);
    }

    /**
     * Returns 0 for a null context or missing display metrics instead of throwing.
     */
    public static final int getScreenWidth(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "7e9430a8f9a84d26276307fe393513e3");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                return displayMetrics.widthPixels;
            }
            return 0;
        }
    }

    /**
     * Scales the metrics width by f and truncates: 1080 × 0.333 = 359.64 gives 359. context must
     * be non-null, as there is no null check here.
     */
    public static final int getScreenWidthRatio(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "3fa0fb00d49c657103b7941330e48e4e");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return (int) (displayMetrics.widthPixels * f);
    }

    /**
     * A thread with no Looper has myLooper() null, which never equals the main looper, so it
     * reports false.
     */
    public static boolean isMainThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "d51bc0169969c1adc70fb888cb1a3ff9");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertMainThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "7e701a6727a98345caeaad654698231e") != null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
    }

    /**
     * Mirrors getScreenWidth with heightPixels; 0 for a null context or missing metrics.
     */
    public static final int getScreenHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "cc30bbb6e7dd1548943def453d3106dc");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                return displayMetrics.heightPixels;
            }
            return 0;
        }
    }

    /**
     * Reads densityDpi from the application context once and caches it; with a null context before
     * that first read it returns the -1 placeholder.
     */
    public static int getDensityDpi(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "e852ac4778226959fb6a476a2e6cac99");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (cachedDensityDpi == -1 && context != null) {
            cachedDensityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }
        return cachedDensityDpi;
    }

    /**
     * 13.75% of the screen width in integer arithmetic plus 20dp. Example: width 1080 at density
     * 3.0 gives 1080 × 1375 / 10000 = 148 (148.5 truncated) plus (int) 60.5 = 60, so 208.
     */
    public static int getHorizontalPadding(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "d3b2434bf81609fdaaac3f3abf949a94");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (context.getResources().getDisplayMetrics().widthPixels * 1375) / 10000 + ((int) dpToPx(context, 20.0f));
    }

    /**
     * 0 is View.VISIBLE; INVISIBLE, GONE and a null view all give false.
     */
    public static final boolean isVisible(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "952d17d8b6ffd0c6195dd1c23af79152");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (view == null) {
            return false;
        } else {
            return view.getVisibility() == 0;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier gives 0 when it
     * is absent, so the result falls back to 0.
     */
    public static final int getStatusBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "3ad1d65ce01eba3c42669593c3c44754");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                return context.getResources().getDimensionPixelSize(identifier);
            }
            return 0;
        }
    }

    /**
     * Skips the call when the view is null, already has this visibility, or the value is not
     * VISIBLE (0), INVISIBLE (4) or GONE (8), so an unknown int never reaches setVisibility.
     */
    public static final void setVisibilitySafely(View view, int visibility) {
        Object[] objArr = {view, new Integer(visibility)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "9b1deaee380ece465fb5102fbb8d83c7") != null || view == null || view.getVisibility() == visibility || !isVisibilityValid(visibility)) {
            return;
        }
        view.setVisibility(visibility);
    }

    private static boolean isVisibilityValid(int visibility) {
        return visibility == 0 || visibility == 8 || visibility == 4;
    }

    /**
     * Writes view2's window position relative to view into iArr[0..1], using iArr as scratch for
     * both getLocationInWindow calls; invalid arguments leave iArr untouched. Example: view at
     * (10, 20) and view2 at (50, 100) give (40, 80); with toCenter and view2 sized 40 × 30 they
     * give (60, 95).
     */
    public static void getRelativeLocation(View view, View view2, int[] iArr, boolean toCenter) {
        Object[] objArr = {view, view2, iArr, new Byte(toCenter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "d3446a5aee393c6f477da6c0ee2e1dce") != null || view == null || view2 == null || iArr == null || iArr.length < 2) {
            return;
        }
        view.getLocationInWindow(iArr);
        int viewX = iArr[0];
        int viewY = iArr[1];
        view2.getLocationInWindow(iArr);
        int dx = iArr[0] - viewX;
        int dy = iArr[1] - viewY;
        // With toCenter set, the result points at view2's centre instead of its top-left corner.
        if (toCenter) {
            int width = view2.getWidth();
            int height = view2.getHeight();
            dx += width / 2;
            dy += height / 2;
        }
        iArr[0] = dx;
        iArr[1] = dy;
    }

    /**
     * Returns without touching the view when it has no layout params or both sizes already match,
     * avoiding a needless relayout. Pass keepValue for a side to keep it: setSize(v, keepValue,
     * 200) changes only the height.
     */
    public static void setSize(View view, int width, int height) {
        Object[] objArr = {view, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "4325c8ad4e848a90c2a81a5ef3fb511a") != null || view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || (layoutParams.width == width && layoutParams.height == height)) {
            return;
        }
        if (width != keepValue) {
            layoutParams.width = width;
        }
        if (height != keepValue) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only views whose params are MarginLayoutParams are changed; other param types are ignored
     * silently.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        Object[] objArr = {view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "c2e17a21443029632fc5a06872ba862e") != null || view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams) layoutParams, left, top, right, bottom);
        }
    }

    /**
     * Returns early when all four margins already equal the arguments; otherwise each side not
     * given as keepValue is written and setLayoutParams applies the change.
     */
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams marginLayoutParams, int left, int top, int right, int bottom) {
        Object[] objArr = {view, marginLayoutParams, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "1c949e85fcc3dc4aa249db33ff44cd80") != null || view == null || marginLayoutParams == null) {
            return;
        }
        if (marginLayoutParams.leftMargin == left && marginLayoutParams.topMargin == top && marginLayoutParams.rightMargin == right && marginLayoutParams.bottomMargin == bottom) {
            return;
        }
        if (left != keepValue) {
            marginLayoutParams.leftMargin = left;
        }
        if (top != keepValue) {
            marginLayoutParams.topMargin = top;
        }
        if (right != keepValue) {
            marginLayoutParams.rightMargin = right;
        }
        if (bottom != keepValue) {
            marginLayoutParams.bottomMargin = bottom;
        }
        view.setLayoutParams(marginLayoutParams);
    }

    // Sets the top margin, given in dp.
    public static void setTopMarginDp(View view, float topMarginDp) {
        Object[] objArr = {view, new Float(topMarginDp)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "e201a38076a296941ca769ad2c0d4155") != null || view == null) {
            return;
        }
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP and the cast truncates, so 10dp at density 2.625
        // gives 26.25 and a 26px margin; the other three margins are passed as keepValue.
        setMargins(view, keepValue, (int) TypedValue.applyDimension(1, topMarginDp, view.getContext().getResources().getDisplayMetrics()), keepValue, keepValue);
    }

    /**
     * Uses Integer.MIN_VALUE, not keepValue, to leave a side unchanged. It edits the existing
     * params object without calling setLayoutParams, so no layout is requested here; view must be
     * non-null.
     */
    public static void setLayoutSize(View view, int width, int height) {
        Object[] objArr = {view, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "bd24c5d06ee901b4a5ea6908a1acf4ae") != null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (width != Integer.MIN_VALUE) {
            layoutParams.width = width;
        }
        if (height != Integer.MIN_VALUE) {
            layoutParams.height = height;
        }
    }

    /**
     * Null or empty text hides the view as GONE and leaves its old text in place; otherwise the
     * view is made visible before the text is set.
     */
    public static void setTextOrHide(TextView textView, CharSequence charSequence) {
        Object[] objArr = {textView, charSequence};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "37c53de4115b36f8d5ad15c8e987f005") != null || textView == null) {
            return;
        }
        if (TextUtils.isEmpty(charSequence)) {
            setVisibilitySafely(textView, 8);
            return;
        }
        setVisibilitySafely(textView, 0);
        textView.setText(charSequence);
    }

    /**
     * Guards only against a null view; null text is handed to setText as is.
     */
    public static void setTextSafely(TextView textView, CharSequence charSequence) {
        Object[] objArr = {textView, charSequence};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "04fdc1e3833548e1ad110d9717cdc4f1") != null || textView == null) {
            return;
        }
        textView.setText(charSequence);
    }

    /**
     * Views whose parent is not a ViewGroup are left alone, and any exception thrown by removeView
     * is swallowed.
     */
    public static void removeFromParent(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "de7fa74cc962a60d18982adb8061192c") != null || view == null || view.getParent() == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        try {
            ((ViewGroup) parent).removeView(view);
        } catch (Exception unused) {
        }
    }

    /**
     * getMinimumHeight exists from API 16, so older devices always call setMinimumHeight; newer
     * ones skip it when the value is unchanged.
     */
    @SuppressLint({"NewApi"})
    public static void setMinHeight(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "3cf5ff5614e43403d116e87c3e73ce5f") != null || view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16 && view.getMinimumHeight() == i) {
            return;
        }
        view.setMinimumHeight(i);
    }

    /**
     * Non-positive maxLines is ignored. setSingleLine runs first because turning single-line mode
     * off resets the max line count, so setMaxLines afterwards makes the limit stick; maxLines = 3
     * turns single-line off and then applies 3.
     */
    @SuppressLint({"NewApi"})
    public static void setMaxLinesLimit(TextView textView, int maxLines) {
        Object[] objArr = {textView, new Integer(maxLines)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "3fd2a3932729e84ff0a01b4ff395ad78") != null || textView == null || maxLines <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16 && textView.getMaxLines() == maxLines) {
            return;
        }
        boolean singleLine = true;
        if (maxLines != 1) {
            singleLine = false;
        }
        textView.setSingleLine(singleLine);
        textView.setMaxLines(maxLines);
    }

    /**
     * Walks up from view until it reaches view2, summing each layout left/top and subtracting each
     * intermediate ancestor's scroll; view2's own scroll and any translation are not included.
     * Returns null if either view is null or view2 is not an ancestor. Example: view.left 10, its
     * parent at left 30 with scrollX 5, whose parent is view2, gives x = 10 - 5 + 30 = 35.
     */
    public static int[] getLocationOffset(View view, View view2) {
        Object[] objArr = {view, view2};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "331fc385f347b325a9ec577a7eeb376e");
        if (proxyResult != null) {
            return (int[]) proxyResult.result;
        }
        if (view == null || view2 == null) {
            return null;
        }
        boolean foundAncestor = false;
        int[] iArr = new int[2];
        float[] fArr = {0.0f, 0.0f};
        fArr[0] = fArr[0] + view.getLeft();
        fArr[1] = fArr[1] + view.getTop();
        ViewParent parent = view.getParent();
        while (true) {
            if (!(parent instanceof View)) {
                break;
            }
            View view3 = (View) parent;
            if (parent == view2) {
                foundAncestor = true;
                break;
            }
            fArr[0] = fArr[0] - view3.getScrollX();
            fArr[1] = fArr[1] - view3.getScrollY();
            fArr[0] = fArr[0] + view3.getLeft();
            fArr[1] = fArr[1] + view3.getTop();
            parent = view3.getParent();
        }
        if (foundAncestor) {
            iArr[0] = (int) (fArr[0] + 0.5f);
            iArr[1] = (int) (fArr[1] + 0.5f);
            return iArr;
        }
        return null;
    }

    /**
     * Output of ellipsizeText: the text to draw and its width in pixels.
     */
    public static class EllipsizeResult {
        public String text;
        public int width;
    }

    /**
     * Fits str into maxWidth pixels, with ellipsisWidth reserved for the ellipsis. Empty text, or
     * maxWidth not larger than ellipsisWidth, gives an empty result. A null str or paint throws.
     */
    public static void ellipsizeText(String str, int maxWidth, Paint paint, int ellipsisWidth, EllipsizeResult result) {
        Object[] objArr = {str, new Integer(maxWidth), paint, new Integer(ellipsisWidth), result};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "9a0737a635cd0e45d8deaee7c57641c5") != null) {
            return;
        } else if (maxWidth <= ellipsisWidth || str.isEmpty()) {
            result.text = "";
            result.width = 0;
        } else {
            // The measured width is rounded up with ceilToInt, so 87.3px counts as 88; text that
            // fits is kept whole with that width.
            int ceilToInt = ceilToInt(paint.measureText(str));
            if (ceilToInt <= maxWidth) {
                result.text = str;
                result.width = ceilToInt;
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Measures forward and keeps as many characters as fit into maxWidth - ellipsisWidth. For
            // example, with maxWidth = 100 and ellipsisWidth = 12, up to 88px of text is kept.
            int breakText = paint.breakText(str, 0, str.length(), true, maxWidth - ellipsisWidth, null);
            // When not even one character fits in the reduced width, the result is empty rather
            // than a lone ellipsis.
            if (breakText < 1) {
                result.text = "";
                result.width = 0;
                return;
            }
            result.text = sb.append(str.substring(0, breakText)).append(ellipsisChar).toString();
            // The reported width is the full limit maxWidth, not the measured width of the cut text.
            result.width = maxWidth;
        }
    }

    private static void showToastInternal(Context context, int i, String str, int i2, int i3) {
    }

    /**
     * Clamps alpha to 0..255 and puts it in the top byte, keeping the RGB bits. Multiplying by
     * 16777216 is a shift by 24; for alpha above 127 the product wraps to a negative int, which
     * still holds the right ARGB bits. Example: withAlpha(0xFF336699, 128) gives 0x80336699; alpha
     * 300 acts as 255 and -5 as 0.
     */
    public static int withAlpha(int color, int alpha) {
        int cappedAlpha = alpha > 255 ? 255 : alpha;
        return (color & 16777215) | ((cappedAlpha < 0 ? 0 : cappedAlpha) * 16777216);
    }

    /**
     * Does nothing for a finishing activity. Fullscreen requests orientation 0
     * (SCREEN_ORIENTATION_LANDSCAPE) and sets FLAG_FULLSCREEN (1024); leaving it requests 1
     * (SCREEN_ORIENTATION_PORTRAIT) and clears that flag.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Object[] objArr = {activity, new Byte(fullScreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "7c39cd6caae6ed246cecc90cef71a094") != null || activity == null || activity.isFinishing()) {
            return;
        }
        activity.setRequestedOrientation(!fullScreen ? 1 : 0);
        if (fullScreen) {
            activity.getWindow().setFlags(1024, 1024);
        } else {
            activity.getWindow().clearFlags(1024);
        }
    }

    /**
     * Returns -1 when there is no parent or the parent is not a ViewGroup; indexOfChild also
     * yields -1 if the view is not among its children.
     */
    public static int indexInParent(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "75d15a514449f79766604c402b239d93");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        } else if (view == null || view.getParent() == null) {
            return -1;
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                return ((ViewGroup) parent).indexOfChild(view);
            }
            return -1;
        }
    }

    /**
     * Reports true whenever an Animation is attached, whether or not it has started or ended, and
     * clears it.
     */
    public static boolean clearAnimationIfRunning(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "7d3213f078a56973b143b6066587c5f8");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (view == null || view.getAnimation() == null) {
            return false;
        } else {
            view.clearAnimation();
            return true;
        }
    }

    /**
     * Enabling installs the listener and marks the view clickable; disabling removes the listener
     * and clears clickability.
     */
    public static void setClickListenerEnabled(boolean enabled, View view, View.OnClickListener onClickListener) {
        Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0), view, onClickListener};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "7f3f3652fd95f36322674e53db31971b") != null || view == null) {
            return;
        }
        if (enabled) {
            view.setOnClickListener(onClickListener);
            view.setClickable(true);
            return;
        }
        view.setOnClickListener(null);
        view.setClickable(false);
    }
}
