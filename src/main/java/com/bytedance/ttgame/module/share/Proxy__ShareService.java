/*
 * Wraps one ShareService and forwards each IShareService call to it, letting a patch hook and an
 * API monitor see every call first. Each method first hands its arguments to PatchProxy.proxy,
 * along with the shared static changeQuickRedirect and a per-method key string. A non-null result
 * means the hook handled the call, so the method returns at once; the boolean method returns the
 * hook's value instead. Otherwise it reports entry to the wrapped service's moduleApiMonitor,
 * calls the same method on the wrapped service, and reports exit. The entry and exit reports carry
 * identical module, interface, implementation, method, parameter-type and return-type strings.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__ShareService implements IShareService {
    /**
     * Static, so every instance shares it; each method passes it to PatchProxy.proxy to decide
     * whether the hook supplies the behaviour in place of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and never replaced; every forwarded call and both monitor
     * callbacks go through this one ShareService.
     */
    private ShareService proxy;

    public Proxy__ShareService() {
        proxy = new ShareService();
    }

    /**
     * Hands back the wrapped service itself, so calls made on the result skip both the patch check
     * and the monitor's entry and exit reports.
     */
    public IShareService getProxy() {
        return this.proxy;
    }

    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Primitives are boxed into the Object array because the hook takes its arguments as
        // objects; the key string identifies this method to the hook.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "3bf1f747a9f2811b383caf3da8a75be9") != null) {
            return;
        }
        // Entry is reported before delegating, and exit only after the delegate returns normally;
        // with no try/finally, a delegate that throws leaves its entry report without a matching
        // exit.
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        proxy.handleShareResultOnActivityResult(requestCode, resultCode, intent);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "1f991564b8f73c0836e8821e057d7871") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        proxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    public void share(Activity activity, TTShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{activity, shareModel}, this, changeQuickRedirect, false, "908cb9cccb5e3e791e78e6905d4dec47") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
        proxy.share(activity, shareModel);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
    }

    public boolean shareBehindEnable() {
        // The only method with a result: a non-null hook result is unboxed as a Boolean and
        // returned, and the wrapped service is never asked.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e33001aa19a740264f351a5783cbd2c9");
        if (proxy2 != null) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[0], "boolean");
        boolean shareBehindEnable = proxy.shareBehindEnable();
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[0], "boolean");
        return shareBehindEnable;
    }

    public void shareContent(TTShareData shareData, boolean isPanel) {
        // Booleans reach the hook as a Byte, 1 for true and 0 for false; for example, isPanel=true
        // is passed as Byte 1.
        if (PatchProxy.proxy(new Object[]{shareData, new Byte(isPanel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2235e6016d5781dcfb5e1f23e8c07ba4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        proxy.shareContent(shareData, isPanel);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    public void shareContentBehind(Activity activity, TTShareModel shareModel, boolean intentInvalid) {
        if (PatchProxy.proxy(new Object[]{activity, shareModel, new Byte(intentInvalid ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "e73bda92113e1b406e28b9724a832f65") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
        proxy.shareContentBehind(activity, shareModel, intentInvalid);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
    }

    public void shareContentSilent(TTShareData shareData, boolean intentInvalid) {
        if (PatchProxy.proxy(new Object[]{shareData, new Byte(intentInvalid ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "84a2b85fcef70843e85233ca49aa1d4c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        proxy.shareContentSilent(shareData, intentInvalid);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    public void showPanel(Activity activity, TTPanelContent panelContent) {
        if (PatchProxy.proxy(new Object[]{activity, panelContent}, this, changeQuickRedirect, false, "a8bf029cc5c53b2e992b3bfe6d5f11ed") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
        // Same enter, delegate, exit order as the other methods; the parameter-type strings list
        // this method's signature in declaration order.
        proxy.showPanel(activity, panelContent);
        proxy.moduleApiMonitor.onProxyApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
    }
}
