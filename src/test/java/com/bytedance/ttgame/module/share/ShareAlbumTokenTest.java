package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.wrapper_share.R;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gsdk.impl.main.DefaultAppLogContext;
import gsdk.impl.main.SdkInfoHolder;
import standin.server.ShareRoutes;
import standin.server.StandInServer;

/**
 * When the game comes back to the foreground, the share SDK looks at the newest album pictures
 * for a share token hidden in one, asks the backend what it points to and shows it.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the share library counts the app's started activities process-wide.
@Config(instrumentedPackages = "gsdk.library.wrapper_share")
public class ShareAlbumTokenTest {

    /** The device's album: the images MediaStore lists, newest first. */
    public static class Album extends ContentProvider {
        static final List<String> IMAGES = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = IMAGES.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{i, IMAGES.get(i)});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picture carrying a token in the low bit of its blue values: "TK", length, text. */
    private static File pictureWithToken(Application app, String name, String token) throws Exception {
        byte[] text = token.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[3 + text.length];
        payload[0] = 'T';
        payload[1] = 'K';
        payload[2] = (byte) text.length;
        System.arraycopy(text, 0, payload, 3, text.length);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int index = 0; index < 32 * 32; index++) {
            int bit = index / 8 < payload.length ? (payload[index / 8] >> (7 - index % 8)) & 1 : 0;
            bitmap.setPixel(index % 32, index / 32, Color.rgb(90, 120, 200 | bit));
        }
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void tokenInASavedPictureIsShownOnceWhenThePlayerComesBack() throws Exception {
        StandInServer.start();
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        config.channel = "bsdk";
        config.rawConfig = new JSONObject("{\"share\":{\"enable\":true,\"panelId\":\"share_panel_4321\",\"share_keys\":{}}}");
        SdkCoreData.getInstance().init(app, config, new HashMap<>());
        SdkInfoHolder.getInstance().setInfo(new DefaultAppLogContext());
        ModuleManager.INSTANCE.getService(ICacheService.class).init(app);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        com.bytedance.ttgame.main.internal.net.TTNetUtil.init(app, "", config);
        SubModuleContext context = new SubModuleContext(app, config);
        new Task(context).init();
        new ShareInitTask(context).init();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();

        Robolectric.setupContentProvider(Album.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String token = ShareRoutes.issueToken("r8", "weixin");
        Album.IMAGES.add(pictureWithToken(app, "saved.png", token).getPath());
        Album.IMAGES.add(pictureWithToken(app, "newer_plain.png", "").getPath());

        // The player saves the picture elsewhere and comes back to the game.
        game.pause().stop();
        game.start().resume();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            idleFor(25);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.title);
        assertEquals("Shared content " + token, title.getText().toString());
        String fetched = null;
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            if (event.name.equals("share_token_fetch")) {
                fetched = event.params.toString();
            }
        }
        assertEquals("{\"type\":\"hidden_mark\",\"status\":\"success\",\"reason\":\"success\"}", fetched);

        // The same picture is not reported again.
        dialog.findViewById(R.id.close_btn).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        game.pause().stop();
        game.start().resume();
        idleFor(500);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}

