/*
 * After the checks the class doc describes, each bridge method hands the context's Activity and
 * the page's JSON to a private helper. Helpers act only on an Activity that is not finishing, and
 * forward to the BrowserCallback that the constructor holds weakly. Most of them do nothing if
 * that callback has been collected. Apart from close and openUrlScheme, the methods answer success
 * with code 1 whether or not the helper acted.
 */
package gsdk.impl.main;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import gsdk.library.wrapper_jsbridge.JsBridgeResult;
import gsdk.library.wrapper_jsbridge.JsBridgeContext;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes host browser actions to web pages as bridge methods. Each method first lets PatchProxy
 * replace its body, then checks the caller with BridgeHelper before doing anything else.
 */
public class NavBarBridge {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the bridge does not keep the host browser alive; every helper calls get() at
     * use time and may see null.
     */
    private WeakReference<BrowserCallback> browserCallback;
    /**
     * A null callback argument behaves like a collected reference, since get() then returns null.
     */
    public NavBarBridge(BrowserCallback callback){
        browserCallback = new WeakReference<>(callback);
    }

    /**
     * Registered as "close" with privilege "public", unlike the other bridge methods here, which
     * are "protected".
     */
    @BridgeMethod(value = "close",sync = "SYNC",privilege = "public")
    @NotNull
    public JsBridgeResult close(@BridgeContext JsBridgeContext webContext){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext}, this, changeQuickRedirect, false, "e7ada8c9a53f6b8adc26a13e1e784500");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.i("close", "close");
        // An invalid context gets JsBridgeResult.Companion.createNoPrivilegeResult() and nothing else runs; every bridge method keeps this
        // order.
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // closeActivity returns false for a null Activity, which lands on the error below.
        if(closeActivity(webContext.getActivity())){
            return JsBridgeResult.Companion.createSuccessResult(new JSONObject(),"success");
        }
        // Reached both for a null Activity and for one already finishing, so the message does not
        // tell them apart.
        return JsBridgeResult.Companion.createErrorResult("context is null", new JSONObject());
    }


    /**
     * Returns true whenever the Activity was not yet finishing. The close goes through
     * BrowserCallback.close, whose return value is ignored, or through Activity.finish when the
     * callback was collected.
     */
    private boolean closeActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "967174e0fd0e5f2dc3d30c431e137303");
        if (result != null) {
            return (Boolean) result.result;
        }
        if(activity==null)
            return false;
        // A null callback is not an error here; it selects the finish() fallback below.
        BrowserCallback callback = browserCallback.get();
        // Skipping a finishing Activity avoids closing the same page twice; such a call returns
        // false.
        if (!activity.isFinishing()) {
            if(callback != null) {
                callback.close();
            }else {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * @param jsonObject 通过json方式传递
     */
    @BridgeMethod(value = "open",sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult open(@BridgeContext JsBridgeContext webContext, @BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "a8c1835049bf331f3c07befc495f59e9");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        // Logging happens after the PatchProxy check but before validation, so rejected calls are
        // still logged.
        WebViewService.logUtil.i("open", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // openPage's outcome is not checked: a missing Activity, a finishing page or a swallowed
        // exception still yields a success with code 1.
        openPage(jsonObject, webContext.getActivity());
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    /**
     * @param jsonObject 通过json方式传递
     */
    @BridgeMethod(value = "openUrlScheme",sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult openUrlScheme(@BridgeContext JsBridgeContext webContext, @BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "f2ff81ef1c1b0810f0a268595c58ef42");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.i("openUrlScheme", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // Only the exact string "success" counts as success. Any other value, including the empty
        // string resolveScheme returns for a missing or finishing Activity or a thrown exception,
        // becomes the error message. For example, resolveUrl returning "unsupported" gives
        // createErrorResult("unsupported", {"code":0}).
        String code = resolveScheme(jsonObject, webContext.getActivity());

        JSONObject job = new JSONObject();
        if("success".equals(code)) {
            try {
                job.put("code", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JsBridgeResult.Companion.createSuccessResult(job, "success");
        }
        try {
            job.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createErrorResult(code, job);
    }



    /**
     * Bridge name view.setNavBarVisible maps to showNavBar; the JSON parameters are only logged,
     * and nothing in them is read.
     */
    @BridgeMethod(value = "view.setNavBarVisible", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult showNavBar(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "dae02dddc8ae51bdc6727bd7a2500f18");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.d("showNavBar", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // The helper's effect is not reported back: success with code 1 is returned even when it
        // did nothing.
        showNavigationBar(webContext.getActivity());
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    /**
     * Shared helper pattern: only a Context that is an Activity passes, so any other Context is
     * ignored silently. The call is then dropped if the callback was collected or the Activity is
     * finishing.
     */
    private void showNavigationBar(Context context) {
        // Void helpers only test the proxy result for null, since there is no value to return.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "50943b563cc205d5a444d0048d5bb756") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.showNavBar();
        }
    }

    /**
     * Counterpart of showNavBar for view.setNavBarInvisible; its parameters are likewise only
     * logged.
     */
    @BridgeMethod(value = "view.setNavBarInvisible", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult hideNavBar(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "2bfa6f067231d1821425b9385dab7b6f");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.d("hideNavBar", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        hideNavigationBar(webContext.getActivity());
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    /**
     * Same guards as showNavigationBar: a non-Activity context, a cleared callback or a finishing
     * Activity means no change, and hideNavBar still reports success.
     */
    private void hideNavigationBar(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "4cce15237f156958a42585abb36337f8") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.hideNavBar();
        }
    }

    @BridgeMethod(value = "view.showEditor", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult showEditor(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "d85ea18494bfb09cbe2d0e47bc95eff1");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.d("showEditor", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // The page's "url" value goes to BrowserCallback.showEditor; without that key, optString
        // passes the empty string.
        showEditorPage(webContext.getActivity(), jsonObject);
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    private void showEditorPage(Context context, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{context, jsonObject}, this, changeQuickRedirect, false, "93cd7c24e5e5461b0e10b3256041e116") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.showEditor(jsonObject.optString("url"));
        }
    }

    @BridgeMethod(value = "view.enableTitleBar", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult enableTitleBar(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "31b2e92f15d2c4f9495c9ae20e4f6a81");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.d("enableTitleBar", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // A missing "enable" key counts as true. optBoolean also accepts the strings "true" and
        // "false" in any case, but any other value, such as 0, falls back to true, so {"enable":0}
        // still enables the title bar.
        setTitleBarEnabled(webContext.getActivity(),jsonObject);
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    /**
     * Reads "enable" only after the Activity, callback and finishing checks pass, so an ignored
     * call never parses the parameters.
     */
    private void setTitleBarEnabled(Context context,JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{context, jsonObject}, this, changeQuickRedirect, false, "d49f857da46a6c4e8dcc648eef40c877") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.setTitleBarEnabled(jsonObject.optBoolean("enable",true));
        }
    }

    /**
     * 是否展示导航栏，由网页传进来的
     */
    @BridgeMethod(value = "view.enableNavBar", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult enableNavBar(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "6e4d2af5a3c89e8ce9b72bc009fd50cd");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.d("enableNavBar", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // Same "enable" parsing as enableTitleBar, applied to the navigation bar; omitting the key
        // turns it on.
        setNavBarEnabled(webContext.getActivity(),jsonObject);
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    private void setNavBarEnabled(Context context,JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{context, jsonObject}, this, changeQuickRedirect, false, "2d0ebcae747ffe82a775c53f50305b8f") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.setNavBarEnabled(jsonObject.optBoolean("enable",true));
        }
    }

    /**
     * 设置屏幕方向，参数：orientation
     */
    @BridgeMethod(value = "view.setOrientation", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult setOrientation(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "1b7ff23fa958fad4f12166124bb09451");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.i("setOrientation", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // The "orientation" string is passed on as is, without validation, and defaults to the
        // empty string when absent.
        applyOrientation(webContext.getActivity(),jsonObject);
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    /**
     * 在系统浏览器中打开url
     */
    @BridgeMethod(value = "view.openByOutBrowser", sync = "SYNC",privilege = "protected")
    @NotNull
    public JsBridgeResult openUrlByOutBrowser(@BridgeContext JsBridgeContext webContext,@BridgeParam("__all_params__") JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webContext, jsonObject}, this, changeQuickRedirect, false, "8482524587b7a8b7b576df55528c5f87");
        if (result != null) {
            return (JsBridgeResult) result.result;
        }
        WebViewService.logUtil.i("openUrlByOutBrowser", String.valueOf(jsonObject));
        if (!BridgeHelper.INSTANCE.isValid(webContext)) {
            return JsBridgeResult.Companion.createNoPrivilegeResult();
        }
        // openInOutBrowser forwards the "url" value, or the empty string if absent, to
        // BrowserCallback.openUrlExternal; success is returned either way.
        openInOutBrowser(webContext.getActivity(),jsonObject);
        JSONObject job = new JSONObject();
        try {
            job.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsBridgeResult.Companion.createSuccessResult(job, "success");
    }

    /**
     * Same Activity, callback and finishing guards as the other view helpers.
     */
    private void applyOrientation(Context context, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{context, jsonObject}, this, changeQuickRedirect, false, "a56d9dab7c039eb2ff49143761eccae4") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.setOrientation(jsonObject.optString("orientation",""));
        }
    }

    private void openInOutBrowser(Context context, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{context, jsonObject}, this, changeQuickRedirect, false, "6a2ded730c3a6458387e74202305425b") != null) {
            return;
        }
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        if(activity==null)
            return;
        BrowserCallback callback = browserCallback.get();
        if (callback != null && !activity.isFinishing()) {
            callback.openUrlExternal(jsonObject.optString("url"));
        }
    }


    /**
     * The catch-all below turns any exception raised while forwarding into a silent return, so
     * open's reply never reflects it.
     */
    private void openPage(JSONObject jsonObject, Context context) {
        if (PatchProxy.proxy(new Object[]{jsonObject, context}, this, changeQuickRedirect, false, "a379d21edfa2a87419681aa3f5f6e9fd") != null) {
            return;
        }
        try {
            Activity activity = null;
            if(context instanceof Activity){
                activity = (Activity)context;
            }
            if(activity==null)
                return;
            BrowserCallback callback = browserCallback.get();
            if (!activity.isFinishing()) {
                // Both "url" and "title" fall back to the empty string when absent.
                callback.openPage(jsonObject.optString("url"),jsonObject.optString("title"));
            }
        }catch (Exception ex){
            return;
        }
    }

    /**
     * Returns whatever BrowserCallback.resolveUrl gives for the page's "url". It returns the empty
     * string when the context is not an Activity, the Activity is finishing, or anything throws;
     * openUrlScheme treats only "success" as success.
     */
    private String resolveScheme(JSONObject jsonObject, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, context}, this, changeQuickRedirect, false, "be4327989e5b6c7bf8fb0625b412c62f");
        if (result != null) {
            return (String) result.result;
        }
        try {
            Activity activity = null;
            if(context instanceof Activity){
                activity = (Activity)context;
            }
            if(activity==null)
                return "";
            BrowserCallback callback = browserCallback.get();
            String code = "";
            // A finishing Activity leaves code empty, which openUrlScheme turns into an error with
            // code 0.
            if (!activity.isFinishing()) {
                code = callback.resolveUrl(jsonObject.optString("url"));
            }
            return code;
        }catch (Exception ex){
            return "";
        }
    }
}
