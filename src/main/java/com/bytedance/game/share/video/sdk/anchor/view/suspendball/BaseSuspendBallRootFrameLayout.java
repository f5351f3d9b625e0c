/*
 * FrameLayout root for the suspend ball that watches key events. When a listener is set and a key
 * with code 4 arrives, it shows a toast and dismisses the ball, then lets normal dispatch
 * continue. Before any of this, the key handler asks Robust's PatchProxy whether a patch replaces
 * the method, using the static patchRedirect.
 */
package com.bytedance.game.share.video.sdk.anchor.view.suspendball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.share.SuspendBallListener;

/**
 * 提供用于检测返回键点击事件的 FrameLayout 容器.
 *
 */
public class BaseSuspendBallRootFrameLayout extends FrameLayout {
    public OnBackKeyClickListener backKeyListener;
    /**
     * Static and shared by all instances; it is passed to PatchProxy on every key event.
     */
    public static ChangeQuickRedirect patchRedirect;

    public BaseSuspendBallRootFrameLayout(Context context) {
        super(context);
    }

    public BaseSuspendBallRootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSuspendBallRootFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Declares no methods; dispatchKeyEvent requires the object set here to be a
     * SuspendBallListener, because it casts to that type.
     */
    public interface OnBackKeyClickListener {
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        backKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, "54ffd08ee393d835a3bee18f3584424c");
        // A non-null result means a patch handled the call; its result is unboxed and returned,
        // and the body below is skipped.
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (event.getKeyCode() == 4 && backKeyListener != null) {
            SuspendBallListener suspendBallListener = (SuspendBallListener) backKeyListener;
            Toast.makeText(suspendBallListener.ball.context, "关闭悬浮球！", Toast.LENGTH_SHORT).show();
            suspendBallListener.ball.dismiss();
        }
        // The event is passed on to FrameLayout in every case, so closing the ball does not
        // consume the key.
        return super.dispatchKeyEvent(event);
    }
}
