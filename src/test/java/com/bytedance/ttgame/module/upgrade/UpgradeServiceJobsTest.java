package com.bytedance.ttgame.module.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.module.upgrade.impl.R;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

import org.json.JSONObject;

import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;
import gsdk.impl.upgrade.DownloadStateCallback;
import gsdk.impl.upgrade.UpgradeCheckCallback;
import gsdk.impl.upgrade.UpgradeChecker;
import gsdk.impl.upgrade.UpgradeDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.DownloadRoutes;
import standin.server.StandInServer;

/**
 * App upgrade against the stand-in upgrade server and file host: the check through IUpgradeService
 * as the SDK finds it and its dialog, the package download, and the check's no-upgrade, error and
 * forced branches.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceJobsTest {
    private Application app;
    private String base;
    private Activity activity;

    @Before
    public void setUp() {
        base = StandInServer.start();
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        start("7000");
        // what the SDK's boot does for its network
        TTRetrofitFactory.init(app.getPackageName(), "120", false, null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
    }

    /** The device info the SDK's init registers, for the common request parameters. */
    private static final class DeviceInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_up"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_up"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_up"; }
        @Override public String getUserId() { return null; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "bsdk"; }
    }

    private void start(String appId) {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = appId;
        sdkConfig.channelOp = "bsdk";
        SdkCoreData.getInstance().init(app, sdkConfig, new HashMap<>());
        TTNetUtil.init(app, "", sdkConfig);
    }

    private void publish(String appId, String query) throws Exception {
        Request request = new Request.Builder()
                .url(base + "/gsdk/upgrade/release?app_id=" + appId + "&" + query)
                .post(RequestBody.create(new byte[0])).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static byte[] expected(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = DownloadRoutes.byteAt(i);
        }
        return b;
    }

    /** Records the check's outcome. */
    private static final class Outcome implements IUpgradeCallBack {
        volatile UpgradeCheckResult result;
        volatile GSDKError error;

        public void onUpgradeSuccess() {
        }

        public void onUpgradeSuccess(UpgradeCheckResult r) {
            result = r;
        }

        public void onUpgradeFailed(GSDKError e) {
            error = e;
        }
    }

    /** Checks through the upgrade service as the SDK finds it. */
    private Outcome check() throws Exception {
        IUpgradeService service = ModuleManager.INSTANCE.getService(IUpgradeService.class);
        Outcome outcome = new Outcome();
        service.setUpgradeCallBack(outcome);
        service.tryForceUpgrade(activity);
        await(() -> outcome.result != null || outcome.error != null);
        return outcome;
    }

    @Test
    public void checkOffersTheNewerReleaseInTheUpgradeDialog() throws Exception {
        start("7001");
        publish("7001", "version=1.3.0&size=2048");
        Outcome outcome = check();
        UpgradeCheckResult r = outcome.result;
        assertNotNull(String.valueOf(outcome.error), r);
        assertEquals("1.3.0", r.getTargetVersion());
        assertEquals(base + "/download/2048-bytes/1.3.0.apk", r.getUrl());
        assertEquals("bsdk", r.getChannelId());
        assertFalse(r.isForceUpdate());
        // force_update_type 0: the checker widens the range to 0 .. the offered version
        assertEquals("0", r.getMinVersion());
        assertEquals("1.3.0", r.getMaxVersion());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 1.3.0 is available (you have 1.2.0).",
                ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The checker's answer, for the download. */
    private static final class Check implements UpgradeCheckCallback {
        volatile UpgradeCheckResponse.Data data;

        public void onSuccess(UpgradeCheckResponse.Data d) {
            data = d;
        }

        public void onNoUpdate() {
        }

        public void onError(int code, String msg, int subCode) {
        }
    }

    @Test
    public void upgradeDownloaderSavesThePackageWithProgress() throws Exception {
        publish("7002", "version=2.0.0&size=300000");
        Check c = new Check();
        UpgradeChecker checker = new UpgradeChecker();
        checker.setCallback(c);
        checker.checkUpgrade("7002", "bsdk", "1.2.0");
        await(() -> c.data != null);
        UpgradeCheckResponse.Data d = c.data;
        List<String> events = new CopyOnWriteArrayList<>();
        List<Bundle> last = new CopyOnWriteArrayList<>();
        UpgradeDownloader.INSTANCE.startDownload(app, d, new DownloadStateCallback() {
            public void onDownloadStart(Bundle b) { events.add("start"); }
            public void onDownloadProgress(Bundle b) { events.add("progress"); }
            public void onDownloadSuccess(Bundle b) { events.add("success"); last.add(b); }
            public void onDownloadFailed(Bundle b) { events.add("failed"); last.add(b); }
            public void onDownloadFailedSpecial(Bundle b) { events.add("failedSpecial"); last.add(b); }
        });
        await(() -> !last.isEmpty());

        assertEquals(events.toString(), "success", events.get(events.size() - 1));
        assertEquals("start", events.get(0));
        assertEquals(300000L, last.get(0).getLong("curByte"));
        assertEquals(300000L, last.get(0).getLong("totalByte"));
        assertEquals(d.getUrl(), last.get(0).getString("connectionUrl"));
        File apk = new File(app.getExternalFilesDir("upgrade"), "2.0.0.apk");
        assertArrayEquals(expected(300000), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewerReleaseAndServerErrorFailWithTheirCodes() throws Exception {
        start("7003");
        publish("7003", "version=1.2.0");
        assertEquals(-380002, check().error.getCode());
        start(null);
        assertEquals(-380003, check().error.getCode());
    }

    @Test
    public void belowMinimumVersionTheDialogOnlyOffersExit() throws Exception {
        start("7004");
        publish("7004", "version=3.0.0&min_version=2.0.0&force_update_type=1");
        UpgradeCheckResult r = check().result;
        assertTrue(r.isForceUpdate());
        assertEquals("2.0.0", r.getMinVersion());

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        assertEquals(activity.getString(R.string.gsdk_upgrade_exit), cancel.getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
