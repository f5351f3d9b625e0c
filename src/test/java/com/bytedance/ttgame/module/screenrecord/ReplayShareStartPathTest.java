package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.share.ShareInitTask;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/**
 * Sharing a highlight to Douyin from the game's bridge calls, through the share module; in a JVM
 * of its own, since the share module stays registered in the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayShareStartPathTest {
    @Test
    public void highlightIsSharedToDouyinAndPostedBehindForADouyinPlayer() throws Exception {
        // The game's config names its Douyin key; the share module's boot tasks read it.
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        config.channel = "bsdk";
        config.rawConfig = new JSONObject("{\"share\":{\"enable\":true,\"share_keys\":{\"douyin\":\"dykey\"}}}");
        ReplayBridgeHost host = new ReplayBridgeHost(config, () -> {
            SubModuleContext context = new SubModuleContext(RuntimeEnvironment.getApplication(), config);
            new com.bytedance.ttgame.module.share.Task(context).init();
            new ShareInitTask(context).init();
        });
        host.call("registerShare", null);
        // Douyin is on the device.
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(host.app.getPackageManager()).installPackage(douyin);
        ComponentName launcher = new ComponentName(douyin.packageName, douyin.packageName + ".Main");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        File clip = new File(host.app.getFilesDir(), "highlight.mp4");
        Files.write(clip.toPath(), "highlight frames".getBytes());

        host.call("requestShareHighlightVideo", new JSONObject().put("localVideoPath", clip.getPath()).put("aId", "alias_s")
                .put("shareId", "share_s").put("serverId", 7).put("roleId", "role_rb").put("hashTag", "win,mvp"));
        Intent toDouyin = null;
        for (int i = 0; i < 400 && toDouyin == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            toDouyin = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals("com.ss.android.ugc.aweme", toDouyin.getComponent().getPackageName());
        assertEquals("dykey", toDouyin.getStringExtra("_aweme_params_client_key"));
        assertEquals("douyin", ReplayBridgeHost.logged("gmreplay_share").getString("channel"));
        // The share is reported with the player's role.
        java.util.Map<String, String> report = null;
        for (int i = 0; i < 200 && report == null; i++) {
            for (StandInServer.Request request : StandInServer.received()) {
                if (request.path.equals("/gsdk/video_record/share")) report = request.params();
            }
            host.run(20);
        }
        assertEquals("open_rb role_rb 7", report.get("sdk_open_id") + " " + report.get("role_id") + " " + report.get("server_id"));
        // The points shop counts the role's shares from that report.
        host.call("registerMarketing", null);
        JSONObject shares = null;
        for (int i = 0; i < 50 && (shares == null || shares.getInt("count") == 0); i++) {
            shares = host.answer(host.call("requestShareCount", new JSONObject().put("data", new JSONObject()
                    .put("sdkOpenId", "open_rb").put("serverId", "7").put("roleId", "role_rb").put("beginTime", "0"))));
        }
        assertEquals(1, shares.getInt("count"));

        // Posting behind the game needs the player signed in with Douyin.
        assertFalse((Boolean) host.callSync("requestReplayShareBehindEnable", null));
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay("douyin");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken("gsdk_token_7");
        assertTrue((Boolean) host.callSync("requestReplayShareBehindEnable", null));
        host.listen("requestShareHighlightVideoBehindResultalias_s");
        host.call("requestShareHighlightVideoBehind", new JSONObject().put("localVideoPath", clip.getPath()).put("aId", "alias_s")
                .put("title", "Final round").put("shareId", "share_s").put("serverId", 7).put("roleId", "role_rb")
                .put("hashTag", "win").put("anchor", false));
        JSONObject posted = host.event("requestShareHighlightVideoBehindResultalias_s");
        assertEquals(posted.toString(), 0, posted.getInt("code"));
        String post = null;
        for (StandInServer.Request request : StandInServer.received()) {
            if (request.path.equals("/video/create")) post = request.bodyText();
        }
        assertEquals("Final round#win", new JSONObject(post).getString("text"));
        assertEquals("douyin_silent", ReplayBridgeHost.logged("gmreplay_share").getString("channel"));
    }
}
