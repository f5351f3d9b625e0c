/*
 * Decorates a RatingService with API monitoring. Every IRatingService call is first offered to the
 * Robust PatchProxy hook, and when that hook returns a result the method stops there. Otherwise
 * the call is reported to the delegate's ModuleApiMonitor on entry, forwarded unchanged to the
 * wrapped RatingService, and reported again on exit. The monitor belongs to the wrapped service,
 * so both reports and the real work go through the one instance created with this wrapper.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__RatingService implements IRatingService {
    /**
     * Created once per wrapper and never replaced, so every call on this wrapper reaches the same
     * RatingService and its stored market package.
     */
    private RatingService proxy = new RatingService();
    /**
     * Static hook slot handed to every PatchProxy call in this class and shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands out the wrapped service itself, so calls made on it skip both the PatchProxy hook and
     * the monitor reports.
     */
    public IRatingService getProxy() {
        return this.proxy;
    }

    @Override
    public void dismissRatingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2cc4b4233e02df6496e6df93ed3482e8") != null) {
            return;
        }
        // The enter and exit reports carry the same module, interface, implementation, method,
        // parameter-type and return-type strings so the monitor can pair them. No finally block
        // surrounds the delegated call, so an exception from it leaves the exit unreported.
        this.proxy.moduleApiMonitor.onProxyApiEnter("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new String[0], "void");
        this.proxy.dismissRatingView();
        this.proxy.moduleApiMonitor.onProxyApiExit("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new String[0], "void");
    }

    @Override
    public void setCustomUICallback(ICustomRatingDialog iCustomRatingDialog) {
        if (PatchProxy.proxy(new Object[]{iCustomRatingDialog}, this, changeQuickRedirect, false, "7f156afc9bc7457107e495ccaf35f217") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
        this.proxy.setCustomUICallback(iCustomRatingDialog);
        this.proxy.moduleApiMonitor.onProxyApiExit("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
    }

    @Override
    public void showRatingView(Activity activity, IRatingViewCallback iRatingViewCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iRatingViewCallback}, this, changeQuickRedirect, false, "a344def4c6a7aa0359ec0c9489316156") != null) {
            return;
        }
        // The parameter-type array is what tells this overload apart from the IRatingConfig
        // overload in the monitor reports. Keep it in step with the signature if that changes.
        this.proxy.moduleApiMonitor.onProxyApiEnter("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
        this.proxy.showRatingView(activity, iRatingViewCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
    }

    @Override
    public void showRatingView(Activity activity, IRatingConfig iRatingConfig) {
        if (PatchProxy.proxy(new Object[]{activity, iRatingConfig}, this, changeQuickRedirect, false, "77e642368958d341e1bf8709b3965600") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
        this.proxy.showRatingView(activity, iRatingConfig);
        this.proxy.moduleApiMonitor.onProxyApiExit("rating", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
    }
}
