package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import gsdk.impl.main.DefaultAppLogContext;
import gsdk.impl.main.SdkInfoHolder;
import standin.server.StandInServer;

/**
 * The share jobs as the game reaches them: IShareService from the module registry, after the
 * share module's boot tasks ran with the game's "share" config.
 */
@RunWith(RobolectricTestRunner.class)
// Booting the share module changes process-wide SDK state (sharing runs the secure service's
// emulator check); a sandbox of its own keeps that from the other tests.
@Config(instrumentedPackages = "com.bytedance.ttgame.module.share")
public class ShareServiceJobsTest {
    private Application app;
    private Activity activity;
    private IShareService service;
    private final List<TTShareResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        // the game's channel (config.json): shares carry the game's own text, not the share backend's
        config.channel = "aligames";
        config.rawConfig = new JSONObject("{\"share\":{\"enable\":true,\"panelId\":\"share_panel_4321\",\"dimAmount\":\"0.4\","
                + "\"share_keys\":{\"wechat\":\"wxkey\",\"qq\":\"1101\",\"douyin\":\"dykey\","
                + "\"weibo\":{\"key\":\"wbkey\",\"direct_url\":\"https://sns.example/cb\",\"scope\":\"all\"}}}}");
        SdkCoreData.getInstance().init(app, config, new java.util.HashMap<>());
        SdkInfoHolder.getInstance().setInfo(new DefaultAppLogContext());
        ModuleManager.INSTANCE.getService(ICacheService.class).init(app);
        SubModuleContext context = new SubModuleContext(app, config);
        new Task(context).init();
        new ShareInitTask(context).init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = ModuleManager.INSTANCE.getService(IShareService.class);
    }

    private TTShareEventCallback collect() {
        return new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult result) {
                results.add(result);
            }
        };
    }

    private void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        android.content.ComponentName launcher = new android.content.ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void textSharedToSystemGoesOutAsSendIntent() throws Exception {
        service.share(activity, new TTShareModel.Builder().setTitle("Raid tonight").setText("join us")
                .setLinkUrl("https://game.example/r/1").setShareType(TTShareItemType.SYSTEM)
                .setIsOnlyShareH5(true).setEventCallBack(collect()).build());
        idleUntil(() -> !results.isEmpty());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Raid tonight https://game.example/r/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.SYSTEM, results.get(0).shareType);
    }

    @Test
    public void titleAndImageInMemorySharedToSystemGoOutTogether() throws Exception {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        service.share(activity, new TTShareModel.Builder().setTitle("Raid tonight").setImage(shot)
                .setShareType(TTShareItemType.SYSTEM).setShareContentType(TTShareContentType.TEXT_IMAGE)
                .setEventCallBack(collect()).build());
        idleUntil(() -> !results.isEmpty());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Raid tonight", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(0, results.get(0).error.getCode());
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkSharedToQqReachesQqAndItsAnswerIsRelayed() throws Exception {
        install("com.tencent.mobileqq");
        service.share(activity, new TTShareModel.Builder().setTitle("Raid").setText("join")
                .setLinkUrl("https://game.example/r/2").setShareType(TTShareItemType.QQ).setShareStrategy("sdk")
                .setIsOnlyShareH5(true).setEventCallBack(collect()).build());
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(sent);
        assertEquals("com.tencent.mobileqq", sent.intent.getComponent().getPackageName());
        assertEquals("https://game.example/r/2", sent.intent.getStringExtra("targetUrl"));
        assertEquals("1101", sent.intent.getStringExtra("key_app_id"));
        assertTrue(results.isEmpty());

        Intent answer = new Intent().putExtra("key_result", "cancel");
        service.handleShareResultOnActivityResult(sent.requestCode, Activity.RESULT_OK, answer);
        assertEquals(1, results.size());
        assertEquals(-410001, results.get(0).error.getCode());
        assertEquals(TTShareItemType.QQ, results.get(0).shareType);
    }

    @Test
    public void linkPostedToWeiboCarriesTheCardAndWeibosAnswerIsTheResult() throws Exception {
        install("com.sina.weibo");
        // each link's card shows its own thumbnail at its own size, within Weibo's 32 KB
        ShadowActivity.IntentForResult sent = null;
        for (int[] size : new int[][] {{120, 80}, {48, 48}}) {
            java.io.File thumb = png("thumb" + size[0] + ".png", size[0], size[1]);
            service.share(activity, new TTShareModel.Builder().setTitle("Raid").setText("tonight").setThumbnailUrl(thumb.getPath())
                    .setLinkUrl("https://game.example/r/9").setShareType(TTShareItemType.WEIBO).setShareStrategy("sdk")
                    .setIsOnlyShareH5(true).setEventCallBack(collect()).build());
            idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

            sent = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals("com.sina.weibo", sent.intent.getComponent().getPackageName());
            assertEquals("wbkey", sent.intent.getStringExtra("_weibo_appKey"));
            assertEquals("https://game.example/r/9", sent.intent.getStringExtra("_weibo_message_media_url"));
            byte[] thumbData = sent.intent.getByteArrayExtra("_weibo_message_media_thumb");
            assertTrue(thumbData.length <= 32 * 1024);
            android.graphics.Bitmap card = android.graphics.BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
            assertEquals(size[0], card.getWidth());
            assertEquals(size[1], card.getHeight());
        }

        service.handleShareResultOnActivityResult(sent.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.WEIBO, results.get(0).shareType);

        // an image goes out whole, within Weibo's 500 KB
        java.io.File image = png("shot.png", 400, 300);
        service.share(activity, new TTShareModel.Builder().setImageUrl(image.getPath()).setIsOnlyShareImage(true)
                .setShareType(TTShareItemType.WEIBO).setShareStrategy("sdk").setEventCallBack(collect()).build());
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        byte[] imageData = shadowOf(activity).getNextStartedActivityForResult().intent.getByteArrayExtra("_weibo_message_image_data");
        assertTrue(imageData.length > 32 * 1024 && imageData.length <= 500 * 1024);
        assertEquals(400, android.graphics.BitmapFactory.decodeByteArray(imageData, 0, imageData.length).getWidth());
    }

    /** A PNG of noise (which JPEG can't shrink much) in the cache directory. */
    private java.io.File png(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        java.util.Random random = new java.util.Random(width);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        java.io.File file = new java.io.File(app.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void videoForQqFirstGuidesThenOpensQqWithTheSavedVideo() throws Exception {
        install("com.tencent.mobileqq");
        java.io.File clip = new java.io.File(app.getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), "mp4 frames".getBytes());
        service.share(activity, new TTShareModel.Builder().setTitle("Clip").setVideoUrl(clip.getPath())
                .setShareType(TTShareItemType.QQ).setShareStrategy("video").setIsOnlyShareVideo(true)
                .setEventCallBack(collect()).build());
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.bytedance.ttgame.wrapper_share.R.id.continue_btn) != null);
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        guide.findViewById(com.bytedance.ttgame.wrapper_share.R.id.continue_btn).performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != guide);

        android.app.Dialog saved = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(saved != guide && saved.isShowing());
        saved.findViewById(com.bytedance.ttgame.wrapper_share.R.id.continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", opened.getComponent().getPackageName());
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() throws Exception {
        service.share(activity, new TTShareModel.Builder().setTitle("Raid").setLinkUrl("https://game.example/r/3")
                .setShareType(TTShareItemType.COPY_LINK).setIsOnlyShareH5(true).setEventCallBack(collect()).build());
        idleUntil(() -> !results.isEmpty());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://game.example/r/3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, results.get(0).error.getCode());

        // The game's event log: the result (a copy is made at once), then the click, which the
        // share logs once it has started the share.
        List<String> log = new ArrayList<>();
        for (com.ss.android.common.lib.AppLogNewUtils.Event event : com.ss.android.common.lib.AppLogNewUtils.events()) {
            if (event.name.equals("click_share") || event.name.equals("share_result")) {
                log.add(event.name + " " + event.params);
            }
        }
        assertEquals(java.util.Arrays.asList("share_result {\"status\":1,\"error_code\":10000,\"channel\":\"copy_link\",\"from\":\"direct\"}",
                "click_share {\"channel\":\"copy_link\",\"from\":\"direct\"}"),
                log.subList(log.size() - 2, log.size()));
    }

    @Test
    public void smsShareOpensTheMessagingAppWithTheText() throws Exception {
        service.share(activity, new TTShareModel.Builder().setTitle("Raid").setText("tonight at 8")
                .setLinkUrl("https://game.example/r/4").setShareType(TTShareItemType.SMS).setIsOnlyShareH5(true)
                .setEventCallBack(collect()).build());
        idleUntil(() -> !results.isEmpty());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Raid https://game.example/r/4", sent.getStringExtra("sms_body"));
        assertEquals(0, results.get(0).error.getCode());
    }

    @Test
    public void backgroundShareWithoutACallbackOutsideToutiaoEndsQuietly() throws Exception {
        TTShareModel model = new TTShareModel.Builder().setVideoUrl("https://game.example/v/1.mp4")
                .setShareType(TTShareItemType.DOUYIN).build();
        service.shareContentBehind(activity, model, false);
        assertNotNull(model.getEventCallBack());
    }

    @Test
    public void missingAppIsReportedAsNotInstalled() throws Exception {
        service.share(activity, new TTShareModel.Builder().setTitle("Raid").setLinkUrl("https://game.example/r/5")
                .setShareType(TTShareItemType.WEIBO).setIsOnlyShareH5(true).setEventCallBack(collect()).build());
        idleUntil(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertEquals(-410002, results.get(0).error.getCode());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anchorInfoComesFromTheBoundGame() throws Exception {
        idleUntil(() -> gsdk.impl.share.AnchorManager.getInstance().getKeyword() != null
                && !gsdk.impl.share.AnchorManager.getInstance().getKeyword().isEmpty());
        assertEquals("Game dykey", gsdk.impl.share.AnchorManager.getInstance().getKeyword());

        List<String> answers = new ArrayList<>();
        gsdk.impl.share.AnchorManager.getInstance().getAnchorInfo(new JSONObject("{\"aid\":7,\"level\":3}"),
                (code, content) -> answers.add(code + " " + content));
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("0 "));
        JSONObject anchor = new JSONObject(answers.get(0).substring(2));
        assertEquals("Game dykey", anchor.getString("keyword"));
        JSONObject extra = new JSONObject(anchor.getString("extra"));
        assertEquals("dykey", extra.getString("client_key"));
        assertEquals(7, extra.getInt("aid"));
    }

    @Test
    public void panelShowsTheChannelsAndAPickShares() throws Exception {
        List<String> panelEvents = new ArrayList<>();
        TTShareModel model = new TTShareModel.Builder().setTitle("Raid").setText("tonight")
                .setLinkUrl("https://game.example/r/6").setIsOnlyShareH5(true).setEventCallBack(collect()).build();
        service.showPanel(activity, new com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder(activity)
                .withShareContent(model)
                .withPanelActionCallback(new com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback.EmptyPanelActionCallback() {
                    @Override
                    public void onPanelClick(com.bytedance.ttgame.module.share.api.panel.ITTPanelItem item) {
                        panelEvents.add("click " + item.getItemType());
                    }
                }).build());
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        android.view.ViewGroup items = panel.findViewById(com.bytedance.ttgame.wrapper_share.R.id.panel_items);
        List<String> names = new ArrayList<>();
        android.view.View copyLink = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            String name = String.valueOf(items.getChildAt(i).getContentDescription());
            names.add(name);
            if (name.equals("复制链接")) {
                copyLink = items.getChildAt(i);
            }
        }
        assertEquals(java.util.Arrays.asList("系统分享", "短信", "复制链接"), names);
        // The share SDK's init fetched the backend's strategy: the app's panel and token pattern.
        assertTrue(gsdk.library.wrapper_share.ShareStrategyStore.getInstance().getPanelChannels("share_panel_4321").contains("\"sms\""));
        assertEquals("tk[0-9a-f]{10}", gsdk.library.wrapper_share.ShareStrategyStore.getInstance().getTokenRegex());

        copyLink.performClick();
        idleUntil(() -> !results.isEmpty());
        assertEquals(java.util.Collections.singletonList("click COPY_LINK"), panelEvents);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://game.example/r/6", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.COPY_LINK, results.get(0).shareType);
        assertTrue(!panel.isShowing());
    }

    @Test
    public void tokenShareShowsTheTokenAndCopiesItForQq() throws Exception {
        install("com.tencent.mobileqq");
        service.share(activity, new TTShareModel.Builder().setTitle("Raid").setText("tonight")
                .setLinkUrl("https://game.example/r/7").setShareType(TTShareItemType.QQ).setShareStrategy("token")
                .setIsOnlyShareH5(true).setEventCallBack(collect()).build());
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.bytedance.ttgame.wrapper_share.R.id.token_content) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView token = dialog.findViewById(com.bytedance.ttgame.wrapper_share.R.id.token_content);
        String shown = token.getText().toString();
        assertTrue(shown, !shown.isEmpty());

        dialog.findViewById(com.bytedance.ttgame.wrapper_share.R.id.to_copy_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", opened.getComponent().getPackageName());
        assertEquals(0, results.get(0).error.getCode());
    }

    @Test
    public void imageSharedToAlbumIsSaved() throws Exception {
        java.io.File image = png("shot.png", 8, 8);
        service.share(activity, new TTShareModel.Builder().setImageUrl(image.getPath()).setHiddenImageUrl(image.getPath())
                .setIsOnlyShareImage(true).setShareType(TTShareItemType.IMAGE_SHARE).setEventCallBack(collect()).build());
        idleUntil(() -> !results.isEmpty());

        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.IMAGE_SHARE, results.get(0).shareType);
        java.io.File album = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "share");
        assertEquals(1, album.listFiles().length);
    }
}
