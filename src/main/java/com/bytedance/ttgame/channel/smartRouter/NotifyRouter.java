package com.bytedance.ttgame.channel.smartRouter;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_smartrouter.CustomRoute;

/**
 * Routes by instantiating a class whose name comes from getTargetClass() and, if it implements INotify, handing
 * it the context and the intent from getRequest().getIntent().
 */
public class NotifyRouter extends CustomRoute {
    public static ChangeQuickRedirect changeQuickRedirect;


    public interface INotify{
        void open(Context context, Intent intent);
    }

    @Override
    public void open(Context context) {
        // A non-null result from the Robust patch proxy means a hot patch handled the call, so the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "7716e81617e257ec24bb706d54bbe547") != null) {
            return;
        }
        String className = getTargetClass();
        try {
            // The target needs an accessible no-arg constructor; a missing class, a failed
            // constructor, or any exception thrown inside open() is swallowed.
            Class<?> cls = Class.forName(className);
            Object obj = cls.newInstance();
            // Classes that do not implement INotify are created and then dropped without any
            // effect.
            if (obj instanceof INotify) {
                ((INotify) obj).open(context, getRequest().getIntent());
            }
        } catch (Exception e) {
            // 目标类无法实例化时忽略
        }
    }
}
