/*
 * Declares the page-callable setTitle bridge entry and holds the TitleCallback that
 * implementations hand the new title to; DefaultTitleBridge supplies the body.
 */
package gsdk.impl.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.meituan.robust.ChangeQuickRedirect;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;

public abstract class BaseTitleBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setCallback is called, so subclasses must check it before forwarding.
     */
    protected TitleCallback callback;

    public void setCallback(TitleCallback callback) {
        this.callback = callback;
    }

    @BridgeMethod("setTitle")
    public abstract void setTitle(@BridgeContext JsBridgeContext webContext, @BridgeParam("title") String title);
}
