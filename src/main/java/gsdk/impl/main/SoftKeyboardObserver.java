/*
 * Resizes an activity's content view when the soft keyboard covers part of the window. attach
 * creates an observer that registers a global layout listener on the first child of the activity's
 * content frame, and that listener keeps the observer alive. On each layout pass the listener
 * picks the expected full height from the size captured at the first layout. adjustContentHeight
 * then compares the visible display frame with the root view's height. It sets the content's
 * layout height either to the visible area or back to that full height.
 */
package gsdk.impl.main;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 处理软件盘弹出或者收起
 */

public class SoftKeyboardObserver {
    public static ChangeQuickRedirect patchRedirect;
    private View contentView;
    /**
     * Expected height without the keyboard, recomputed on each layout from the first-layout size
     * and the orientation.
     */
    private int currentHeight;
    private int rootHeight;
    private int rootWidth;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first pass with a non-zero usable height runs an adjustment.
     */
    private int previousUsableHeight;
    private int statusBarHeight;
    private boolean firstLayout = true;

    /**
     * Call after the activity's content view is set, since the constructor reads the content
     * frame's first child and uses it immediately.
     */
    public static void attach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "57bba5ff2db1c31d5e0699eb0c2b43de") != null) {
            return;
        }
        new SoftKeyboardObserver(activity);
    }


    private SoftKeyboardObserver(Activity activity) {
        // getIdentifier returns 0 when the system dimension is absent, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        WebViewService.logUtil.d("statusBarHeight", "height:" + statusBarHeight);
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);


        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5841412feb157e2aadf3417a1889a790") != null) {
                    return;
                }
                // The size is captured only once, so later rotations reuse it: with a first size
                // of 1080x2200, currentHeight is 1080 in landscape and 2200 in portrait.
                if (firstLayout) {
                    rootHeight = contentView.getHeight();
                    rootWidth = contentView.getWidth();
                    firstLayout = false;
                }
                if (isLandscape()) {
                    currentHeight = Math.min(rootHeight, rootWidth);
                } else {
                    currentHeight = Math.max(rootHeight, rootWidth);
                }
                WebViewService.logUtil.d("onGlobalLayout", "currentHeight:" + currentHeight);
                adjustContentHeight();
            }
        });
        // The cast relies on the parent being the content FrameLayout; the listener first runs on
        // a later layout pass, by which time this field is set.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    private void adjustContentHeight() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f2f56a163ced3fa222792a2c253240c3") != null) {
            return;
        }
        int usableHeightNow = getUsableHeight();
        WebViewService.logUtil.d("usableHeightNow", "usableHeightNow:" + usableHeightNow);
        // Skipping unchanged heights avoids requesting layout again, which would trigger this
        // listener once more.
        if (usableHeightNow != previousUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the root height hidden counts as the keyboard shown; e.g.
            // root 2200 and visible 1300 give 900 > 550, so the height becomes 1300 plus the
            // status bar height on KitKat and later.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // Otherwise the keyboard counts as hidden and the full height for the current
                // orientation is restored.
                contentParams.height = currentHeight;
            }
            contentView.requestLayout();
            previousUsableHeight = usableHeightNow;
        }
    }


    private int getUsableHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "38ecca1003a7fce7e5ea6da3eb98732d");
        if (result != null) {
            return (Integer) result.result;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the window area left visible, which shrinks when the keyboard is shown.
        return r.bottom - r.top;
    }

    private boolean isLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8f40278b4a13c638d052123c1fda756e");
        if (result != null) {
            return (Boolean) result.result;
        }
        Rect r = new Rect();
        View view = contentView.getRootView();
        view.getWindowVisibleDisplayFrame(r);
        // Landscape when the visible frame is wider than it is tall.
        return r.width() > r.height();
    }
}
