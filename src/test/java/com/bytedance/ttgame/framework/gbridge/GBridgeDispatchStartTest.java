package com.bytedance.ttgame.framework.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GBridgeDispatchStartTest {
    private static final String TUNNEL = "tunnel_start_test";
    private static final SumModule MODULE = new SumModule();
    private final List<JSONObject> toEngine = new ArrayList<>();

    public static class SumModule implements IBridgeModule {
        @GBridgeMethod(callName = "startSum", sync = true)
        public int sum(@GBridgeParam("a") int a, @GBridgeParam(value = "b", optional = true) int b) {
            return a + b;
        }

        @GBridgeMethod(callName = "startEcho")
        public void echo(@GBridgeParam("text") String text, @GBridgeParam GBridgeContext context) {
            context.callBackResult(Collections.singletonMap("text", text));
        }

        @GBridgeMethod(callName = "startMix", mixCall = true)
        public String mix(@GBridgeParam("n") int n) {
            return "n=" + n;
        }

        @Override
        public String getBridgeTunnel() {
            return TUNNEL;
        }
    }

    @Before
    public void setUp() {
        GBridgeManager.initTunnel(TUNNEL, msg -> {
            try {
                toEngine.add(new JSONObject(msg));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        GBridgeManager.registerModule(MODULE);
    }

    private JSONObject engineCall(String target, String params) throws Exception {
        toEngine.clear();
        GBridgeManager.handleMsgFromEngine(TUNNEL,
                "{\"source\":1,\"type\":0,\"target\":\"" + target + "\",\"identify\":5,\"param\":" + params + "}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, toEngine.size());
        return toEngine.get(0);
    }

    private static JSONObject sync(String target, String params) throws Exception {
        return new JSONObject(GBridgeManager.handleMsgFromEngineSync(TUNNEL,
                "{\"source\":1,\"type\":0,\"target\":\"" + target + "\",\"param\":" + params + "}"));
    }

    @Test
    public void syncCallsReturnTheMethodsValue() throws Exception {
        JSONObject sum = sync("startSum", "{\"a\":2,\"b\":3}");
        assertEquals(0, sum.getInt("code"));
        assertEquals(5, sum.getInt("value"));
        // An optional parameter that is missing gets its type's default.
        assertEquals(2, sync("startSum", "{\"a\":2}").getInt("value"));
        assertEquals(101, sync("startEcho", "{\"text\":\"x\"}").getInt("code"));
        assertEquals(100, sync("startNone", "{}").getInt("code"));
    }

    @Test
    public void syncCallLackingARequiredParamFails() throws Exception {
        JSONObject lacking = sync("startSum", "{}");
        assertEquals(102, lacking.getInt("code"));
        assertEquals("lack params:[int:a]", lacking.getString("failMsg"));
    }

    @Test
    public void asyncCallsAnswerThroughTheEngineCall() throws Exception {
        JSONObject echo = engineCall("startEcho", "{\"text\":\"hi\"}");
        assertEquals(2, echo.getInt("source"));
        assertEquals(5, echo.getLong("identify"));
        assertEquals("hi", echo.getJSONObject("value").getString("text"));

        JSONObject lacking = engineCall("startEcho", "{}");
        assertEquals(102, lacking.getInt("code"));
        assertEquals("lack params:[String:text]", lacking.getString("failMsg"));
        assertEquals(103, engineCall("startSum", "{\"a\":1}").getInt("code"));
    }

    @Test
    public void mixCallsReturnTheValueAsText() throws Exception {
        GBridge bridge = GBridge.getInstance(TUNNEL);
        assertEquals("n=3", bridge.handleEngineMixCall("{\"source\":1,\"type\":0,\"target\":\"startMix\",\"param\":{\"n\":3}}"));
        toEngine.clear();
        assertEquals(null, bridge.handleEngineMixCall("{\"source\":1,\"type\":0,\"target\":\"startEcho\",\"param\":{\"text\":\"x\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(104, toEngine.get(0).getInt("code"));
    }

    @Test
    public void eventsReachTheEngineOnlyOnceItListens() throws Exception {
        GBridgeManager.registerEvent(TUNNEL, "startScore");
        toEngine.clear();
        GBridgeManager.sendEvent(TUNNEL, "startScore", Collections.singletonMap("score", (Object) 1));
        assertTrue(toEngine.isEmpty());

        GBridgeManager.handleMsgFromEngine(TUNNEL, "{\"source\":1,\"type\":1,\"target\":\"startScore\",\"identify\":9}");
        GBridgeManager.sendEvent(TUNNEL, "startScore", Collections.singletonMap("score", (Object) 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, toEngine.size());
        assertEquals(9, toEngine.get(0).getLong("identify"));
        JSONObject event = toEngine.get(1);
        assertEquals(3, event.getInt("type"));
        assertEquals(7, event.getJSONObject("value").getInt("score"));
    }

    @Test
    public void engineAnswersTheSdksCallOnTheMainThread() throws Exception {
        final Object[] got = new Object[1];
        toEngine.clear();
        GBridgeManager.callEngineMethod(TUNNEL, "gameVersion", Collections.singletonMap("ask", (Object) true),
                new GBridgeCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        got[0] = data;
                    }

                    @Override
                    public void onFailed(int code, String failMsg) {
                        got[0] = code;
                    }

                    @Override
                    public void onTimeout() {
                        got[0] = "timeout";
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject call = toEngine.get(0);
        assertEquals("gameVersion", call.getString("target"));
        assertTrue(call.getJSONObject("param").getBoolean("ask"));

        GBridgeManager.handleMsgFromEngine(TUNNEL, "{\"source\":2,\"type\":0,\"identify\":" + call.getLong("identify")
                + ",\"code\":0,\"value\":\"1.2\"}");
        assertFalse("1.2".equals(got[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2", got[0]);
    }
}
