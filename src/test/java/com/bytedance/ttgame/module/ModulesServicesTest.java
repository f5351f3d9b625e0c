package com.bytedance.ttgame.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.abtest.impl.ABTestService;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.cutsame.api.CutSameCallback;
import com.bytedance.ttgame.module.cutsame.api.ICutSameService;
import com.bytedance.ttgame.module.cutsame.api.VideoConfig;
import com.bytedance.ttgame.module.cutsame.api.common.CutSameErrorCode;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.module.redpacket.RedPacketService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkConfigHolder;
import standin.server.StandInServer;

/**
 * The module services that exist only behind Proxy__ classes, each reached the way the SDK
 * reaches it: ModuleManager.getService with the interface, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesServicesTest {
    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        InitManager.INSTANCE.initCache(app);
        InitManager.INSTANCE.initBaseServices(app);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
    }

    private static <T> T take(BlockingQueue<T> queue) throws InterruptedException {
        T item = queue.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer in time", item);
        return item;
    }

    /** The answer of the services whose callbacks take a text or an error. */
    private static final class Answers implements ICDKeyService.CDKeyExchangeCallback, ICDKeyService.ExchangeCallback,
            IGameInfoService.GetGameInfoCallback, Callback {
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(String answer) {
            queue.add(answer);
        }

        @Override
        public void onFailed(GSDKError error) {
            queue.add(error);
        }

        Object next() throws InterruptedException {
            return take(queue);
        }
    }

    private void login(String openId) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(openId);
    }

    @Test
    public void cdkeyIsRedeemedOncePerRole() throws Exception {
        ICDKeyService service = ModuleManager.INSTANCE.getService(ICDKeyService.class);
        Answers results = new Answers();
        CDKeyInfo info = new CDKeyInfo();
        info.cdkey = "SPRING2026";
        info.roleId = "r1";
        info.serverId = "s1";
        service.cdkeyExchange(info, results);
        Object first = results.next();
        assertTrue(first instanceof GSDKError ? ((GSDKError) first).getMessage() : String.valueOf(first), String.valueOf(first).startsWith("gold x"));
        service.cdkeyExchange(info, results);
        assertEquals(-170010, ((GSDKError) results.next()).getCode());
        info.cdkey = "";
        service.cdkeyExchange(info, results);
        assertEquals(-170001, ((GSDKError) results.next()).getCode());

        GMUserInfo gift = new GMUserInfo();
        gift.giftId = "g7";
        gift.roleId = "r1";
        service.gmGiftExchange(gift, results);
        assertEquals("gift g7 -> role r1", results.next());
    }

    @Test
    public void bulletinsAreFetchedForTheRoleAndServer() throws Exception {
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        Map<String, String> params = new HashMap<>();
        params.put("role_id", "hero");
        params.put("server_id", "9");
        ModuleManager.INSTANCE.getService(INoticeService.class).fetchNotices(app, params, new INoticeService.FetchNoticesCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                results.add(responseData);
            }

            @Override
            public void onFail(GSDKError error) {
                results.add(error);
            }
        });
        ResponseData data = (ResponseData) take(results);
        assertEquals(2, data.total);
        assertEquals("欢迎 hero", data.list.get(0).title);
        assertEquals("server-9", data.list.get(1).bulletinId);
    }

    @Test
    public void serverListNeedsLoginAndServersArePinged() throws Exception {
        IGameInfoService service = ModuleManager.INSTANCE.getService(IGameInfoService.class);
        Answers results = new Answers();
        login("");
        service.getServerList("dt", results);
        assertEquals(-180010, ((GSDKError) results.next()).getCode());

        login("u42");
        service.getServerList("dt", results);
        JSONArray servers = new JSONArray((String) results.next());
        assertEquals(3, servers.length());
        String reachable = servers.getJSONObject(0).getString("address");
        String unreachable = "127.0.0.1:1";
        BlockingQueue<Map<String, Long>> pings = new LinkedBlockingQueue<>();
        service.pingServerList(Arrays.asList(reachable, unreachable), pings::add, 2);
        Map<String, Long> ping = take(pings);
        assertTrue(ping.get(reachable) >= 0);
        assertEquals(-1L, (long) ping.get(unreachable));
    }

    @Test
    public void fileIsUploadedAsMultipart() throws Exception {
        IFileUploadService service = ModuleManager.INSTANCE.getService(IFileUploadService.class);
        File file = new File(app.getCacheDir(), "replay.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        Answers results = new Answers();
        Map<String, String> params = new HashMap<>();
        params.put("scene", "replay");
        service.uploadFileAtPath(file.getPath(), ChannelConstants.serverUrl() + "/gsdk/upload/file", params, "tok", results);
        JSONObject answer = new JSONObject((String) results.next());
        assertTrue(answer.getJSONObject("data").getInt("size") > 1000);
        service.uploadFileAtPath(new File(app.getCacheDir(), "absent").getPath(), ChannelConstants.serverUrl() + "/gsdk/upload/file", params, "tok", results);
        assertEquals(-190001, ((GSDKError) results.next()).getCode());
    }

    @Test
    public void netDiagnoseResolvesAndPingsOnThisMachine() throws Exception {
        INetDiagnoseService service = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
        assertTrue(Arrays.asList(service.resolveHostName("localhost")).contains("127.0.0.1"));
        assertEquals(0, service.resolveHostName("no-such-host.invalid").length);
        PingIPResult ping = service.pingMethod(app, "127.0.0.1", 2);
        assertEquals(2, ping.getSent());
        BlockingQueue<Object> speed = new LinkedBlockingQueue<>();
        service.downloadSpeed(app, ChannelConstants.serverUrl() + "/gsdk/notice/bulletins?role_id=x",
                new com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback() {
                    @Override
                    public void onResult(double speedKBps) {
                        speed.add(speedKBps);
                    }

                    @Override
                    public void onFailed(String message) {
                        speed.add(message);
                    }
                });
        assertTrue((Double) take(speed) > 0);
    }

    @Test
    public void securePacketTextIsWrittenAndReadBack() {
        // A fresh instance: an earlier start of the SDK in this process may have asked it already.
        ISecureService service = ModuleManager.INSTANCE.getService(ISecureService.class, true);
        ((com.bytedance.ttgame.module.secure.impl.SecureService) service).onInit(app, null);
        byte[] packet = "gp-packet".getBytes();
        assertEquals(0, service.uploadPacketText(packet).getCode());
        assertArrayEquals(packet, service.getGPPacketText());
        assertEquals(-1, service.uploadPacketText(new byte[0]).getCode());
        assertArrayEquals(packet, service.getGPPacketText());
        assertEquals(-1, service.getIsEmulatorResult());
        service.getEmulatorType();
        assertTrue(service.getIsEmulatorResult() == 0 || service.getIsEmulatorResult() == 1);
    }

    @Test
    public void experimentTakesEffectAtOnceOnlyWhenAskedTo() {
        IABTestService service = ModuleManager.INSTANCE.getService(IABTestService.class);
        ((ABTestService) service).init(app);
        StringBuilder updates = new StringBuilder();
        service.registerListener(() -> updates.append(service.getExperimentValue("color")));
        service.registerExperiment("panel", "B", "1", "o1");
        assertNull(service.getExperimentValue("panel"));
        service.registerExperiment("color", "red", "1", "o2", true);
        assertEquals("red", service.getExperimentValue("color"));
        assertEquals("listeners hear of the change at once", "red", updates.toString());
        ((ABTestService) service).init(app);
        assertEquals("B", service.getExperimentValue("panel"));
    }

    @Test
    public void experimentSetAtOnceIsNotReplacedByItsEarlierDeferredValueAtTheNextStart() {
        IABTestService service = ModuleManager.INSTANCE.getService(IABTestService.class);
        ((ABTestService) service).init(app);
        service.registerExperiment("layout", "grid", "1", "o3");
        service.registerExperiment("layout", "list", "2", "o4", true);
        ((ABTestService) service).init(app);
        assertEquals("list", service.getExperimentValue("layout"));
    }

    @Test
    public void crashReportCarriesTagsAndScriptStack() throws Exception {
        ICrashService service = ModuleManager.INSTANCE.getService(ICrashService.class);
        Map<String, String> tags = new HashMap<>();
        tags.put("engine", "unity");
        service.addTags(tags);
        service.addSceneTag("battle");
        service.setScriptStackCallback(() -> "at Battle.lua:12");
        Map<String, String> own = new HashMap<>();
        own.put("map", "desert");
        int before = StandInServer.received().size();
        service.reportCrash("lua", "nil value", "stack", null, own);
        StandInServer.Request request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            List<StandInServer.Request> all = StandInServer.received();
            for (StandInServer.Request r : all.subList(before, all.size())) {
                if (r.path.endsWith("/gsdk/crash/report")) {
                    request = r;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(request);
        JSONObject sentTags = new JSONObject(request.params().get("tags"));
        assertEquals("unity", sentTags.getString("engine"));
        assertEquals("desert", sentTags.getString("map"));
        assertEquals("battle", request.params().get("scene"));
        assertEquals("at Battle.lua:12", request.params().get("script_stack"));
    }

    @Test
    public void gpmTellsTheDevicesMemory() throws Exception {
        String total = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/meminfo")).get(0);
        assertEquals(Integer.parseInt(total.replaceAll("\\D", "")) / 1024,
                ModuleManager.INSTANCE.getService(IGPMService.class).getRAMSize());
    }

    @Test
    public void gameLogLineIsWritten() {
        assertTrue(ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.WARN, "hello") > 0);
    }

    @Test
    public void redPacketIsRelatedToTheLoggedInAccount() throws Exception {
        IRedPacketService service = ModuleManager.INSTANCE.getService(IRedPacketService.class);
        ((RedPacketService) service).init(app);
        // The account logs in at the server, which gives it its open id and a token.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(ChannelConstants.serverUrl() + "/gsdk/account/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write("channel_id=bsdk&data=%7B%22uid%22%3A%22u7%22%7D".getBytes());
        JSONObject account = new JSONObject(new String(c.getInputStream().readAllBytes())).getJSONObject("data");
        String openId = account.getString("sdk_open_id");
        login(openId);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(account.getString("access_token"));
        service.relateRedPacket();
        for (int i = 0; i < 100 && !((RedPacketService) service).isRelated(openId); i++) {
            Thread.sleep(100);
        }
        assertTrue(((RedPacketService) service).isRelated(openId));
    }

    @Test
    public void cutSameNeedsLoginThenGetsTheTemplate() throws Exception {
        ICutSameService service = ModuleManager.INSTANCE.getService(ICutSameService.class);
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        CutSameCallback callback = new CutSameCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(GSDKError error) {
                results.add(error);
            }
        };
        VideoConfig config = new VideoConfig.Builder().roleId("r1").serverId("s1").gameName("g").build();
        login("");
        service.cutSame(null, config, callback);
        assertEquals(CutSameErrorCode.CODE_NET_LOGIN_INFO_ERROR, ((GSDKError) take(results)).getCode());
        login("u1");
        service.cutSame(null, config, callback);
        assertEquals("ok", take(results));
    }
}
