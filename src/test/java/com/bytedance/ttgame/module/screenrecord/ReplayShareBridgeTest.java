package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;


import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.module.share.ShareInitTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** Sharing a highlight to Douyin, from the game's bridge call, on a device without Douyin. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.module.share")
public class ReplayShareBridgeTest {
    @Test
    public void highlightShareAnswersThatDouyinIsMissing() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        // The game's config names its Douyin key; the share module's boot tasks read it.
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        config.channel = "bsdk";
        config.rawConfig = new JSONObject("{\"share\":{\"enable\":true,\"share_keys\":{\"douyin\":\"dykey\"}}}");
        SdkCoreData.getInstance().init(host.app, config, new HashMap<>());
        SubModuleContext context = new SubModuleContext(host.app, config);
        new com.bytedance.ttgame.module.share.Task(context).init();
        new ShareInitTask(context).init();
        host.call("registerShare", null);
        File clip = new File(host.app.getFilesDir(), "highlight.mp4");
        Files.write(clip.toPath(), "highlight frames".getBytes());
        host.listen("requestShareHighlightVideoResult");
        host.call("requestShareHighlightVideo", new JSONObject().put("localVideoPath", clip.getPath()).put("aId", "alias_s")
                .put("shareId", "share_s").put("serverId", 7).put("roleId", "role_rb").put("hashTag", "win,mvp"));
        JSONObject result = host.event("requestShareHighlightVideoResult");
        // The share module's answer: the Douyin app is not on the device.
        assertEquals(10011, result.getInt("extraErrorCode"));
        assertEquals(-410002, result.getInt("code"));
    }
}
