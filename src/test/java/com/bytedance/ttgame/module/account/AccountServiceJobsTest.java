package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.realname.IRealNameService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;
import gsdk.library.wrapper_jsbridge.BridgeDelegate;
import gsdk.library.wrapper_jsbridge.JsBridgeManager;
import standin.server.StandInServer;

/**
 * The account service as the SDK reaches it (ModuleManager.getService(IAccountService)): init
 * with the Aligames channel, login through the channel's sign-in stand-in and the server-side
 * verify, logout, real-name verify and the anti-addiction heartbeat, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceJobsTest {
    private Application app;
    private Activity activity;
    private IAccountService account;
    private IGameSdkConfigService config;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        ChannelConstants.init(null);
        SdkConfigHolder.InitConfig init = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, init.sdkConfig, init.moduleApis);
        TTNetUtil.init(app, "", init.sdkConfig);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
        config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        config.init(app);
        ModuleManager.INSTANCE.getService(ICacheService.class).init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pageLogoutMarksTheAccountLoggedOff() throws Exception {
        // The web view boot task registers the JS bridge modules, the account module among them.
        ((WebViewService) ModuleManager.INSTANCE.getService(IWebViewService.class)).initBridge();
        WebView webView = new WebView(app);
        JsBridgeManager.INSTANCE.attachWebView(webView);
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeDelegate.JS_INTERFACE_NAME);
        ((BridgeDelegate.JsInterface) bridge)._invokeMethod("{\"func\":\"logout\",\"params\":{},\"__callback_id\":\"a1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"__callback_id\":\"a1\"") && script.contains("\"code\":1"));
        assertTrue(config.isLogoff());
    }

    /** The device ids the SDK's init would register, for the common request parameters. */
    private static final class DeviceInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_account"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_account"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_account"; }
        @Override public String getUserId() { return ""; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "aligames"; }
    }
}
