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
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
    }

    private static <T> T take(BlockingQueue<T> queue) throws InterruptedException {
        T item = queue.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer in time", item);
        return item;
    }

    private void login(String openId) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(openId);
    }

    @Test
    public void fileIsUploadedAsMultipart() throws Exception {
        IFileUploadService service = ModuleManager.INSTANCE.getService(IFileUploadService.class);
        File file = new File(app.getCacheDir(), "replay.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(String response) {
                results.add(response);
            }

            @Override
            public void onFailed(GSDKError error) {
                results.add(error);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("scene", "replay");
        service.uploadFileAtPath(file.getPath(), ChannelConstants.serverUrl() + "/gsdk/upload/file", params, "tok", callback);
        JSONObject answer = new JSONObject((String) take(results));
        assertTrue(answer.getJSONObject("data").getInt("size") > 1000);
        service.uploadFileAtPath(new File(app.getCacheDir(), "absent").getPath(), ChannelConstants.serverUrl() + "/gsdk/upload/file", params, "tok", callback);
        assertEquals(-190001, ((GSDKError) take(results)).getCode());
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
        ISecureService service = ModuleManager.INSTANCE.getService(ISecureService.class);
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
    public void gameLogLineIsWritten() {
        assertTrue(ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.WARN, "hello") > 0);
    }
}
