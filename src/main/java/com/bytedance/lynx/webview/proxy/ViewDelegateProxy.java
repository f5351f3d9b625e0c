/*
 * Forwards every WebViewProvider.ViewDelegate callback to a wrapped delegate, after first offering
 * each call to the PatchProxy hook keyed by the static changeQuickRedirect. Each method packs its
 * arguments into an Object array, calls PatchProxy.proxy, and stops if that returns non-null; void
 * methods then simply return, and value methods return the hook's result instead. Only when the
 * hook returns null does the call reach the delegate. Two window lifecycle paths, window
 * visibility changes and detaching, also ask an optional DelegatingWebViewClient to report page
 * views before forwarding, and only when setWebViewClientWrapper has supplied one.
 */
package com.bytedance.lynx.webview.proxy;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebViewProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.DelegatingWebViewClient;

public class ViewDelegateProxy implements WebViewProvider.ViewDelegate {
    /**
     * Static, so one value is shared by every instance; it is handed unchanged to each
     * PatchProxy.proxy call along with this instance and a key string naming the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of every call the hook does not intercept. Only the constructor writes it, so a null
     * passed there makes each non-intercepted call throw NullPointerException.
     */
    private WebViewProvider.ViewDelegate delegate = null;
    /**
     * Stays null until setWebViewClientWrapper is called, and only onWindowVisibilityChanged and
     * onDetachedFromWindow read it; while it is null those two methods just forward.
     */
    private DelegatingWebViewClient lifecycleListener = null;

    /**
     * The delegate is stored as given, with no null check and no copy.
     */
    public ViewDelegateProxy(WebViewProvider.ViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * May be called at any time and replaces any earlier listener; passing null turns page-view
     * reporting off again.
     */
    public void setWebViewClientWrapper(DelegatingWebViewClient webViewClientWrapper) {
        this.lifecycleListener = webViewClientWrapper;
    }

    /**
     * A non-null PatchProxyResult means the call was intercepted. Its result field is cast to
     * Boolean and auto-unboxed, so an intercepting hook must supply a non-null Boolean or the
     * return throws.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6d7cce3d4a02d27958daefccc2c15264");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Reached only when the hook returned null; the delegate's answer is passed back
        // unchanged.
        return delegate.shouldDelayChildPressedState();
    }

    /**
     * For void callbacks the hook's result value is ignored; any non-null return ends the call, so
     * the delegate never sees this structure.
     */
    @Override
    public void onProvideVirtualStructure(ViewStructure structure) {
        if (PatchProxy.proxy(new Object[]{structure}, this, changeQuickRedirect, false,
                "9e8c633cfb037ee907c0fb541dadd748") != null) {
            return;
        }
        delegate.onProvideVirtualStructure(structure);
    }

    /**
     * The int flags is boxed with new Integer so it fits the Object array. Arguments are listed in
     * parameter order: structure first, then flags.
     */
    @Override
    public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
        if (PatchProxy.proxy(new Object[]{structure, new Integer(flags)}, this, changeQuickRedirect, false,
                "89c9d6d68f556fba4e87b29eaebf3980") != null) {
            return;
        }
        delegate.onProvideAutofillVirtualStructure(structure, flags);
    }

    /**
     * The autofill values array goes to the hook, and then to the delegate, as the same reference
     * with no copy.
     */
    @Override
    public void autofill(SparseArray<AutofillValue> values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false,
                "c9cd833bc8e1094f38764e6d58039a13") != null) {
            return;
        }
        delegate.autofill(values);
    }

    /**
     * The intercepted result is cast to AccessibilityNodeProvider; unlike the Boolean methods it
     * may be null, and null is then returned as-is.
     */
    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "01541c61846d695e56c07c295d5460ab");
        if (result != null) {
            return (AccessibilityNodeProvider) result.result;
        }
        return delegate.getAccessibilityNodeProvider();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false,
                "0a4db5d752ed7ad67bacc98f73818db9") != null) {
            return;
        }
        delegate.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "26dad9d50420ab4ec33cd5839325db3c") != null) {
            return;
        }
        delegate.onInitializeAccessibilityEvent(event);
    }

    /**
     * action is boxed and comes before arguments in the array; the Boolean result rule from
     * shouldDelayChildPressedState applies.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(action), arguments}, this,
                changeQuickRedirect, false, "6c5342068f4b492503a82c89c0c4f386");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.performAccessibilityAction(action, arguments);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(overScrollMode)}, this, changeQuickRedirect, false,
                "7ddeedf88f4dd0420c5a2cf0c5a1ca41") != null) {
            return;
        }
        delegate.setOverScrollMode(overScrollMode);
    }

    @Override
    public void setScrollBarStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false,
                "d9900241bd3d2d7199ee7f5685dbf8ec") != null) {
            return;
        }
        delegate.setScrollBarStyle(style);
    }

    /**
     * Six arguments are packed: canvas, the scroll-bar drawable, then the four bounds l, t, r, b
     * boxed as Integers in that order.
     */
    @Override
    public void onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{canvas, scrollBar, new Integer(l), new Integer(t), new Integer(r),
                new Integer(b)}, this, changeQuickRedirect, false, "23f7da3509ee3527e90d08315a8ad808") != null) {
            return;
        }
        delegate.onDrawVerticalScrollBar(canvas, scrollBar, l, t, r, b);
    }

    /**
     * Booleans go to the hook as Byte values rather than Boolean: clampedX true becomes Byte 1 and
     * false becomes Byte 0, and clampedY follows the same rule in the fourth slot.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY),
                new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "b6b0eb89bd3fa10f7910f53029f3c7b0") != null) {
            return;
        }
        delegate.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * The hook runs before the listener check, so an intercepted call skips the page-view report
     * as well as the delegate.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
                "c27f43604007744d974c1aebc75fac36") != null) {
            return;
        }
        // Any value other than View.VISIBLE triggers a report. For example, View.GONE or
        // View.INVISIBLE reports and then forwards, while VISIBLE only forwards. Each hide reports
        // again, so repeated hides give repeated reports.
        if (lifecycleListener != null && visibility != View.VISIBLE){
            lifecycleListener.reportPageViews();
        }
        // Forwarding comes after the report, so the listener runs before the delegate handles the
        // new visibility.
        delegate.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                "194063b8569804f713b366c0a9a4e697") != null) {
            return;
        }
        delegate.onDraw(canvas);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false,
                "f75a966a0a95162fe00b58b74127809a") != null) {
            return;
        }
        delegate.setLayoutParams(params);
    }

    /**
     * Follows the Boolean pattern: an intercepted result replaces the delegate's long-click
     * handling entirely.
     */
    @Override
    public boolean performLongClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b0b5466110e52a3115d5091626a038ed");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.performLongClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false,
                "3b8bf83c19d03f0d1cd55341243c48d0") != null) {
            return;
        }
        delegate.onConfigurationChanged(newConfig);
    }

    /**
     * outAttrs goes to the hook first. If the hook intercepts, the delegate never fills it in, and
     * the returned InputConnection, possibly null, comes from the hook.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false,
                "45f9c404dec995785e665c9a3d2f6830");
        if (result != null) {
            return (InputConnection) result.result;
        }
        return delegate.onCreateInputConnection(outAttrs);
    }

    /**
     * Drag events follow the Boolean pattern; the event object is passed, not copied.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "bd36014ebbef82cfdb00a137c3a39455");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onDragEvent(event);
    }

    /**
     * keyCode and repeatCount are boxed as Integers ahead of the event in the argument array.
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), new Integer(repeatCount),
                event}, this, changeQuickRedirect, false, "894a6d0d31b9855c75818281aa8bb2ca");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * Key down and key up use separate key strings, so a hook can intercept one without the other.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, "bd3a73c519fa1ba0beb84bd7f5492d60");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, "f17335177341a2f2e3b2171533f37830");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onKeyUp(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "e9f5b9e1be62e82fe2c55fd09a68b616") != null) {
            return;
        }
        delegate.onAttachedToWindow();
    }

    /**
     * The hook is consulted before reporting, just as in onWindowVisibilityChanged.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f8ab90c3ee71255c5b264e22238dc049") != null) {
            return;
        }
        // Unlike the visibility path, detaching reports with no condition other than a set
        // listener. If the window was hidden first, a second report follows here.
        if (lifecycleListener != null){
            lifecycleListener.reportPageViews();
        }
        delegate.onDetachedFromWindow();
    }

    /**
     * displayId is boxed and precedes config in the argument array.
     */
    @Override
    public void onMovedToDisplay(int displayId, Configuration config) {
        if (PatchProxy.proxy(new Object[]{new Integer(displayId), config}, this, changeQuickRedirect, false,
                "d562119223fdca06d34d85fe4d2bfa2f") != null) {
            return;
        }
        delegate.onMovedToDisplay(displayId, config);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false,
                "b9ea00020ba86c7adbcab1fb1b754e1b") != null) {
            return;
        }
        delegate.onVisibilityChanged(changedView, visibility);
    }

    /**
     * hasWindowFocus is encoded as Byte 1 for true or Byte 0 for false before going to the hook.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "b5617cfd221bc145890ea204beb31de9") != null) {
            return;
        }
        delegate.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The argument order is the focused flag as a Byte, then direction as an Integer, then the
     * possibly null previous rect.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction),
                previouslyFocusedRect}, this, changeQuickRedirect, false,
                "3c7cab811071f7009f389e4dd8eb8229") != null) {
            return;
        }
        delegate.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Frame bounds are boxed in l, t, r, b order. The returned Boolean comes from the hook when it
     * intercepts, otherwise from the delegate.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r),
                new Integer(b)}, this, changeQuickRedirect, false, "2aff4322300c0f298a5c4775d9329b07");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.setFrame(l, t, r, b);
    }

    /**
     * New and old sizes are boxed in the order w, h, ow, oh, matching the parameter order.
     */
    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this,
                changeQuickRedirect, false, "ba7a573f9bacbecd5fb700af5e6aad17") != null) {
            return;
        }
        delegate.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)},
                this, changeQuickRedirect, false, "ae2837d0a4ec7945218699c58285f91b") != null) {
            return;
        }
        delegate.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Intercepting here swallows the key event before the delegate's own onKeyDown or onKeyUp
     * handling can run through it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "71aefed316932806d24500353057ec9b");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.dispatchKeyEvent(event);
    }

    /**
     * Touch, hover, generic-motion and trackball events each go through their own hook call, so
     * intercepting one kind leaves the others to the delegate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
                "0c31e9380f23b43839a73b69a9c35081");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onTouchEvent(ev);
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
                "77bad12001e16b37840e371584a4bed1");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onHoverEvent(ev);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "c2b8762e58189fc99498a3c3b9965775");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onGenericMotionEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "87d78be2cf39e466dd6a7c3fd28dcb5e");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.onTrackballEvent(event);
    }

    /**
     * direction is boxed and the rect may be null; both are passed as received.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction), previouslyFocusedRect},
                this, changeQuickRedirect, false, "ec6d8bd0a4df5ba55527b0cb368e9884");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Measure specs are passed as raw packed ints, boxed without decoding. If the hook intercepts,
     * the delegate's measure step is skipped.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, "29cde14b2abb914466f943c6f91f11b4") != null) {
            return;
        }
        delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Mixes reference, reference and Byte-encoded boolean: immediate true becomes Byte 1.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, rect, new Byte(immediate ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "5d771a25cd4b16aaa66cca0e26e3ece7");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate.requestChildRectangleOnScreen(child, rect, immediate);
    }

    /**
     * The color int is boxed as is; no alpha or format handling happens here.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false,
                "071953fe3bc6a50d7adaa07fa186a18e") != null) {
            return;
        }
        delegate.setBackgroundColor(color);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        if (PatchProxy.proxy(new Object[]{new Integer(layerType), paint}, this, changeQuickRedirect, false,
                "00fcf6cb0a5efe07cb8c138cd6ff5791") != null) {
            return;
        }
        delegate.setLayerType(layerType, paint);
    }

    @Override
    public void preDispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                "d7dab218168cb9bcf9235301e80d70fe") != null) {
            return;
        }
        delegate.preDispatchDraw(canvas);
    }

    /**
     * Temporary detach does not report page views; only onDetachedFromWindow does.
     */
    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fe8472312724fb8baaabc0c33eb151b9") != null) {
            return;
        }
        delegate.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f27d3a016df4486cfd7ecc15006e5602") != null) {
            return;
        }
        delegate.onFinishTemporaryDetach();
    }

    /**
     * Request and result codes are boxed ahead of the possibly null Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "e257ee568c0db122ed29263c03783356") != null) {
            return;
        }
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * originalHandler is handed to the hook or delegate, and whichever Handler comes back,
     * possibly a different one, is returned.
     */
    @Override
    public Handler getHandler(Handler originalHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originalHandler}, this, changeQuickRedirect, false,
                "3430361d59fd7bc307c5b2e98196ae8c");
        if (result != null) {
            return (Handler) result.result;
        }
        return delegate.getHandler(originalHandler);
    }

    /**
     * The view returned by the hook or the delegate, which may differ from originalFocusedView or
     * be null, is what this method returns.
     */
    @Override
    public View findFocus(View originalFocusedView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originalFocusedView}, this, changeQuickRedirect,
                false, "5425b814ad8a794a520b3d8ea23047ea");
        if (result != null) {
            return (View) result.result;
        }
        return delegate.findFocus(originalFocusedView);
    }
}
