package com.bytedance.ttgame.module.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.module.upgrade.impl.R;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;

import org.json.JSONObject;

import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.lang.reflect.Field;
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
 * App upgrade through IUpgradeService as the SDK finds it, against the stand-in upgrade server and
 * file host: the check and its dialog, the package download from the dialog and from a custom
 * upgrade, and the check's no-upgrade, error and forced branches.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceJobsTest {
    private Application app;
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        base = StandInServer.start();
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        start("7000");
        // what the SDK's boot does for its network
        TTRetrofitFactory.init(app.getPackageName(), "1", false, null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
        // FileProvider keeps each authority's folders for the process; each test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the service lives as long as the process: no custom UI left from an earlier test
        ModuleManager.INSTANCE.getService(IUpgradeService.class).setCustomDialog(null);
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
        assertEquals("Version 1.3.0 is available (you have 1.0.0).",
                ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * On Wi-Fi. The SDK's connectivity receiver is registered once a process, and each test has a
     * new application.
     */
    private void onWifi() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Field registered = NetworkChangeManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.setBoolean(NetworkChangeManager.getInstance(), false);
        Field receiver = NetworkChangeManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        Field listeners = NetworkChangeReceiver.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(receiver.get(NetworkChangeManager.getInstance()))).clear();
    }

    /** The connectivity broadcast a device delivers to a newly registered receiver, on the main looper. */
    private void networkAnnounced() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void confirmingTheDialogDownloadsThePackageAndOffersToInstallIt() throws Exception {
        onWifi();
        start("7005");
        publish("7005", "version=1.4.0&size=200000");
        assertNotNull(check().result);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_confirm).performClick();
        networkAnnounced();
        await(() -> ShadowDialog.getLatestDialog() != offer
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish_upgrade) != null);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gsdk_upgrade_download_success),
                ((TextView) done.findViewById(R.id.tv_status)).getText().toString());
        Dialog progress = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("100.0%（0.2M/0.2M）", ((TextView) progress.findViewById(R.id.tv_upgrade_progress)).getText().toString());
        done.findViewById(R.id.btn_finish_upgrade).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(DownloadConstants.MIME_APK, install.getType());
        File apk = new File(app.getExternalFilesDir("upgrade"), "1.4.0.apk");
        assertArrayEquals(expected(200000), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void customUpgradeDownloadsThePackageWithProgressEvents() throws Exception {
        onWifi();
        start("7002");
        publish("7002", "version=2.0.0&size=300000");
        IUpgradeService service = ModuleManager.INSTANCE.getService(IUpgradeService.class);
        List<long[]> updates = new CopyOnWriteArrayList<>();
        service.setCustomDialog(new ICustomDialogUI() {
            public void customDialog(UpgradeCheckResult result) {
            }

            public void downloadUpdate(long curBytes, long totalBytes, int status) {
                updates.add(new long[]{curBytes, totalBytes, status});
            }
        });
        assertNotNull(check().result);
        service.startForceUpgrade(activity);
        networkAnnounced();
        await(() -> !updates.isEmpty() && updates.get(updates.size() - 1)[2] >= 3);

        long[] last = updates.get(updates.size() - 1);
        assertEquals(3, last[2]);
        assertEquals(300000, last[0]);
        assertEquals(300000, last[1]);
        assertEquals(1, updates.get(0)[2]);
        File apk = new File(app.getExternalFilesDir("upgrade"), "2.0.0.apk");
        assertArrayEquals(expected(300000), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewerReleaseAndServerErrorFailWithTheirCodes() throws Exception {
        start("7003");
        publish("7003", "version=1.0.0");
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
