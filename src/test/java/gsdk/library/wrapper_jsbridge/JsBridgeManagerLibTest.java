package gsdk.library.wrapper_jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsBridgeManagerLibTest {

    @After
    public void tearDown() {
        JsBridgeManager.INSTANCE.setBridgeHandler(null);
        BridgeUrlCache.INSTANCE.getCachedUrls().clear();
    }

    private static JSONObject callFromPage(WebView webView, String func) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeDelegate.JS_INTERFACE_NAME);
        assertNotNull("attachWebView adds the page's bridge interface", bridge);
        ((BridgeDelegate.JsInterface) bridge)._invokeMethod(
                "{\"func\":\"" + func + "\",\"params\":{},\"__callback_id\":\"cb7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String json = script.substring(script.indexOf("_handleMessageFromApp(") + "_handleMessageFromApp(".length(),
                script.lastIndexOf(");}})()"));
        JSONObject message = new JSONObject(json);
        assertEquals("cb7", message.getString("__callback_id"));
        return message.getJSONObject("__params");
    }

    @Test
    public void pageCallReachesBoundModuleAndAnswerGoesBack() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsBridgeManager.INSTANCE.attachWebView(webView);
        JsBridgeManager.INSTANCE.bindModule(new WebBridgeModule(), webView);

        JSONObject answer = callFromPage(webView, "onPageInvisible");
        assertEquals(1, answer.getInt("code"));
        assertEquals(false, answer.getJSONObject("data").getBoolean("visible"));

        assertEquals(-2, callFromPage(webView, "noSuchMethod").getInt("code"));
    }

    @Test
    public void protectedMethodNeedsTrustedPageWhilePublicOnesAnswerAll() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsBridgeManager.INSTANCE.attachWebView(webView);
        JsBridgeManager.INSTANCE.bindModule(new WebBridgeModule(), webView);
        JsBridgeManager.INSTANCE.setBridgeHandler(url -> false);

        assertEquals(-1, callFromPage(webView, "setTitle").getInt("code"));
        assertEquals(1, callFromPage(webView, "onPageVisible").getInt("code"));
    }

    @Test
    public void bridgeUrlIsDispatchedAndOtherUrlsAreNot() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsBridgeManager.INSTANCE.bindModule(new WebBridgeModule(), webView);
        String msg = java.net.URLEncoder.encode("{\"func\":\"onPageVisible\",\"__callback_id\":\"u1\"}", "UTF-8");

        assertTrue(JsBridgeManager.INSTANCE.isBridgeUrl("bytedance://dispatch_message/?msg=" + msg));
        assertTrue(JsBridgeManager.INSTANCE.dispatchMessage(webView, "bytedance://dispatch_message/?msg=" + msg));
        assertEquals(false, JsBridgeManager.INSTANCE.dispatchMessage(webView, "https://example.org/page"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"__callback_id\":\"u1\""));
    }
}
