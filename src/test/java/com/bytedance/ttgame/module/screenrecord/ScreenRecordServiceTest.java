package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType;
import com.bytedance.ttgame.module.screenrecord.api.Config;
import com.bytedance.ttgame.module.screenrecord.api.CutMode;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.Quality;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;
import gsdk.impl.screenrecord.RecordTaskManager;
import standin.server.StandInServer;

/**
 * The screen record jobs, reached the way the bridge module reaches them: the IScreenRecordService
 * from the service registry (Proxy__ScreenRecordService), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordServiceTest {
    private Application app;
    private IScreenRecordService service;

    @Before
    public void setUp() {
        StandInServer.start();
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "4321";
        SdkCoreData.getInstance().init(app, sdkConfig, new HashMap<>());
        TTNetUtil.init(app, "", sdkConfig);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        SdkInfoHolder.getInstance().setInfo(new DeviceOnlyInfo());
        IGameSdkConfigService session = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        session.init(app);
        session.setUniqueId("open_sr");
        service = ModuleManager.INSTANCE.getPublicService(IScreenRecordService.class);
    }

    /** The device info the SDK's init would register, for the common request parameters. */
    private static final class DeviceOnlyInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_sr"); map.put("openudid", "udid_sr"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_sr"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_sr"; }
        @Override public String getUserId() { return "open_sr"; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "test"; }
    }

    private static <T> T take(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T item = queue.poll(100, TimeUnit.MILLISECONDS);
            if (item != null) return item;
        }
        throw new AssertionError("no answer in time");
    }

    private static Config config(CutMode mode) {
        return new Config(Quality.MEDIUM, mode, 7, "role_sr", AudioEngineType.DEFAULT, null, 0, 0, 0, 0);
    }

    /** Prepares and starts a round, then writes the recording the recorder would have written. */
    private String recordRound(CutMode mode, BlockingQueue<Object> events) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.prepare(activity, new ScreenRecordCallback() {
            @Override
            public void onPrepareResult(boolean result) {
                events.add(result);
            }

            @Override
            public void onResult(ScreenRecordResult result) {
                events.add(result);
            }
        });
        String roundId = service.startScreenRecord(config(mode));
        String path = RecordTaskManager.INSTANCE.getTask(roundId).getProcessInfo().getOrgMp4Path();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[4096]);
        }
        service.stopScreenRecord();
        return roundId;
    }

    @Test
    public void keyMomentsComeFromTheGameEvents() throws Exception {
        String roundId = recordRound(CutMode.AI, new LinkedBlockingQueue<>());
        BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
        service.hasKeyMoment(roundId, "{\"events\":[{\"name\":\"kill\",\"time\":12.5}]}", results::add);
        assertTrue(take(results));
        service.hasKeyMoment(roundId, "{\"events\":[]}", results::add);
        assertFalse(take(results));
        service.hasKeyMoment("no_round", "{}", results::add);
        assertFalse(take(results));
    }

    @Test
    public void emptyOnlineListAndUnknownDelete() throws Exception {
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_open_id", "open_sr");
        params.put("role_id", "role_empty");
        service.fetchUserVideoList(app, params, new FetchMarketingCallback() {
            @Override
            public void onSuccess(Map<String, ?> data) {
                results.add(data);
            }

            @Override
            public void onFail(GSDKError error) {
                results.add(error);
            }
        });
        Map<?, ?> data = (Map<?, ?>) take(results);
        assertEquals(0.0, data.get("total_video_count"));
        params.put("vid", "v_missing");
        service.deleteVideoRecord(app, params, results::add);
        GSDKError error = (GSDKError) take(results);
        assertEquals(-129999, error.getCode());
        assertEquals(-1009, error.getExtraErrorCode());
    }

}
