package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.gbridge.activity.ShareTransferActivity;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.ogame.douyinapi.DouYinEntryActivity;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;
import standin.server.StandInServer;

/**
 * The share jobs as the game calls them over the bridge: the game's "registerShare" adds the
 * share module, then it sends the share calls and listens for their result events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.module.share")
public class ShareBridgeJobsTest {
    private static int sIdentify = 9100;
    private static boolean sRegistered;
    private Activity game;
    private int seen;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ModuleManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        config.channel = "bsdk";
        config.rawConfig = new JSONObject("{\"share\":{\"enable\":true,\"panelId\":\"share_panel_4321\","
                + "\"share_keys\":{\"douyin\":\"dykey\",\"qq\":\"1101\"}}}");
        SdkCoreData.getInstance().init(app, config, new HashMap<>());
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        TTNetUtil.init(app, "", config);
        SdkInfoHolder.getInstance().setInfo(new Device());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        SubModuleContext context = new SubModuleContext(app, config);
        new Task(context).init();
        new ShareInitTask(context).init();
        for (String name : new String[]{"com.ss.android.ugc.aweme", "com.tencent.mobileqq"}) {
            PackageInfo target = new PackageInfo();
            target.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(target);
            android.content.ComponentName launcher = new android.content.ComponentName(name, name + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        }
        seen = UnityPlayer.sentMessages().size();
        if (!sRegistered) {
            call("registerShare", null);
            sRegistered = true;
        }
        for (String event : new String[]{"requestShareContentResult", "requestShareContentBehindResult"}) {
            GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, message(event, null).put("type", 1).toString());
        }
    }

    private JSONObject message(String target, JSONObject param) throws Exception {
        JSONObject msg = new JSONObject().put("native_sdk_ver", 3).put("source", 1).put("type", 0)
                .put("target", target).put("identify", ++sIdentify);
        return param == null ? msg : msg.put("param", param);
    }

    private void call(String target, JSONObject param) throws Exception {
        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, message(target, param).toString());
    }

    /** Waits (running the looper) for the event the SDK sends the game under this name. */
    private JSONObject event(String name) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (; seen < UnityPlayer.sentMessages().size(); seen++) {
                JSONObject m = new JSONObject(UnityPlayer.sentMessages().get(seen)[2]);
                if (m.optInt("type") == 3 && name.equals(m.optString("target"))) {
                    seen++;
                    return m.getJSONObject("value");
                }
            }
            Thread.sleep(25);
        }
        java.util.List<String> all = new java.util.ArrayList<>();
        for (String[] m : UnityPlayer.sentMessages()) all.add(m[2]);
        throw new AssertionError("no event " + name + " " + all);
    }

    private File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("mp4 frames of " + name).getBytes());
        return file;
    }

    @Test
    public void videoSharedToDouyinReachesTheAppAndItsAnswerIsTheResult() throws Exception {
        File clip = video("raid.mp4");
        call("requestShareContent", new JSONObject().put("data", new JSONObject().put("contentType", 4)
                .put("shareSource", 6).put("videoPath", clip.getPath()).put("aweHashtag", "raid,boss")));
        Intent transfer = shadowOf(game).getNextStartedActivity();
        ShareTransferActivity host = Robolectric.buildActivity(ShareTransferActivity.class, transfer).setup().get();

        Intent toDouyin = null;
        for (int i = 0; i < 200 && toDouyin == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            toDouyin = shadowOf(host).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals("com.ss.android.ugc.aweme", toDouyin.getComponent().getPackageName());
        assertEquals("dykey", toDouyin.getStringExtra("_aweme_params_client_key"));

        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent().putExtra("_aweme_params_type", 4)
                .putExtra("_aweme_params_error_code", 0)).setup();
        JSONObject result = event("requestShareContentResult");
        assertEquals(0, result.getInt("code"));
        assertEquals("DOUYIN", result.getString("channel"));
    }

    @Test
    public void shareToAnUnknownPlatformIsRefusedAndItsScreenCloses() throws Exception {
        call("requestShareContent", new JSONObject().put("data", new JSONObject().put("contentType", 0)
                .put("shareSource", 99).put("title", "Hi")));
        ShareTransferActivity host = Robolectric.buildActivity(ShareTransferActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals(-1, event("requestShareContentResult").getInt("code"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void imageToQqAsksForStorageFirstAndQqsAnswerIsTheResult() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "win.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        call("requestShareContent", new JSONObject().put("data", new JSONObject().put("contentType", 1)
                .put("shareSource", 2).put("title", "Win").put("imagePath", picture.getPath())));
        ShareTransferActivity host = Robolectric.buildActivity(ShareTransferActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();

        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = null;
        for (int i = 0; i < 200 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(host).getLastRequestedPermission();
            Thread.sleep(25);
        }
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});

        org.robolectric.shadows.ShadowActivity.IntentForResult toQq = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", toQq.intent.getComponent().getPackageName());
        assertEquals("1101", toQq.intent.getStringExtra("key_app_id"));
        shadowOf(host).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent().putExtra("key_result", "complete"));
        JSONObject result = event("requestShareContentResult");
        assertEquals(0, result.getInt("code"));
        assertEquals("QQ", result.getString("channel"));
    }

    @Test
    public void silentDouyinPostNeedsADouyinLoginThenUploadsAndPosts() throws Exception {
        JSONObject enable = new JSONObject(GBridgeManager.handleMsgFromEngineSync(GBridgeManager.TUNNEL_UNITY,
                message("requestShareBehindEnable", null).toString()));
        assertFalse(enable.getBoolean("value"));
        File clip = video("boss.mp4");
        JSONObject data = new JSONObject().put("data", new JSONObject().put("videoPath", clip.getPath())
                .put("title", "Boss down").put("aweHashtag", "raid"));
        call("requestShareContentBehindWithStatus", data);
        JSONObject refused = event("requestShareContentBehindResult");
        assertEquals(-412014, refused.getInt("code"));
        assertEquals(11004, refused.getInt("extraErrorCode"));

        // The player logs in with Douyin.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay("douyin");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken("gsdk_token_7");
        enable = new JSONObject(GBridgeManager.handleMsgFromEngineSync(GBridgeManager.TUNNEL_UNITY,
                message("requestShareBehindEnable", null).toString()));
        assertTrue(enable.getBoolean("value"));
        call("requestShareContentBehindWithStatus", data);
        JSONObject posted = event("requestShareContentBehindResult");
        assertEquals(posted.toString(), 0, posted.getInt("code"));
        String post = null;
        for (StandInServer.Request request : StandInServer.received()) {
            if (request.path.equals("/video/create")) {
                post = request.bodyText();
            }
        }
        assertEquals("Boss down#raid", new JSONObject(post).getString("text"));

        // A video that is not on the device ends at the upload step.
        call("requestShareContentBehindWithStatus", new JSONObject().put("data", new JSONObject()
                .put("videoPath", new File(clip.getParent(), "gone.mp4").getPath())));
        JSONObject missing = event("requestShareContentBehindResult");
        assertEquals(-410009, missing.getInt("code"));
        assertEquals(10063, missing.getInt("extraErrorCode"));
    }

    @Test
    public void withoutASilentGrantTheDouyinAppAuthorisesAndThePostGoesOn() throws Exception {
        // Douyin is the login way, but the backend holds no grant for this player.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay("douyin");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken("");
        call("requestShareContentBehindWithStatus", new JSONObject().put("data", new JSONObject()
                .put("videoPath", video("dragon.mp4").getPath()).put("title", "Dragon")));

        Intent answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(game).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(DYShareCallbackActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(DYShareCallbackActivity.class, answer).setup();
        JSONObject posted = event("requestShareContentBehindResult");
        assertEquals(posted.toString(), 0, posted.getInt("code"));
    }

    /** The device the SDK's device register would have registered. */
    private static final class Device implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_share"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_share"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_share"; }
        @Override public String getUserId() { return ""; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "test"; }
    }
}
