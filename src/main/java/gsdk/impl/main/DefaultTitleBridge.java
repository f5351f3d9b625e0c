/*
 * Implements the setTitle bridge: once PatchProxy declines to take over, it validates the page
 * context with BridgeHelper, passes the title to the TitleCallback installed by setCallback, and
 * answers the page with a success, no-privilege or error result.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_jsbridge.JsBridgeResult;
import gsdk.library.wrapper_jsbridge.JsBridgeContext;

import org.json.JSONObject;

public abstract class DefaultTitleBridge extends BaseTitleBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setTitle(JsBridgeContext webContext, String title) {
        if (PatchProxy.proxy(new Object[]{webContext, title}, this, changeQuickRedirect, false, "3566a70ec5c805c1af698d05f619af53") != null) {
            return;
        }
        // A null context has nowhere to send a result, so the call ends with no reply to the page.
        if(webContext == null)
            return;
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            webContext.callback(JsBridgeResult.Companion.createNoPrivilegeResult());
            return;
        }
        if(callback != null){
            callback.applyTitle(title);
            webContext.callback(JsBridgeResult.Companion.createSuccessResult(new JSONObject(),"success"));
        }else{
            webContext.callback(JsBridgeResult.Companion.createErrorResult("BrowserJsCallback is null", new JSONObject()));
        }
    }
}
