package gsdk.impl.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.module.gallery.widget.GalleryViewPagerActivity;
import com.bytedance.ttgame.module.webview.ByteWebActivity;
import com.bytedance.ttgame.module.webview.Task;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.common.WebViewErrorCode;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.server.StandInServer;

/**
 * The in-app browser as the game opens it: IWebViewService from the module manager, the webview
 * boot task's bridge modules, ByteWebActivity with ByteWebFragment, and page calls through the
 * page's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserImplMainTest {
    private static final String PAGE = "https://help.game.example/faq";
    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        // the SDK config and core data, as the channel's init loads them
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        new Task(new SubModuleContext(app, null)).doInit();
    }

    private ByteWebActivity open(String title, String url) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(game, title, url);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertNotNull("the browser page was not started", started);
        return Robolectric.buildActivity(ByteWebActivity.class, started).setup().get();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the page's bridge script receives for the call with this callback id. */
    private static JSONObject callFromPage(WebView web, String method, JSONObject params, String callbackId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JS2NativeBridge");
        assertNotNull("the page has no JS bridge", bridge);
        JSONObject message = new JSONObject().put("func", method).put("params", params).put("__callback_id", callbackId);
        Method invoke = bridge.getClass().getMethod("_invokeMethod", String.class);
        invoke.invoke(bridge, message.toString());
        ShadowLooper.idleMainLooper();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(script);
        String json = script.substring(script.indexOf("_handleMessageFromApp(") + "_handleMessageFromApp(".length(), script.lastIndexOf(");}})()"));
        JSONObject answer = new JSONObject(json);
        assertEquals(callbackId, answer.getString("__callback_id"));
        return answer.getJSONObject("__params");
    }

    private void trust(String hosts) {
        SpUtil.setSharedPreferences(SafeDomainChecker.WHITE_LIST_KEY, hosts, app);
    }

    @Test
    public void showWebViewOpensThePageWithItsTitleAndBars() {
        ByteWebActivity page = open("FAQ", PAGE + "?hide_nav_bar=1");
        View root = page.getSupportFragmentManager().getFragments().get(0).requireView();

        assertEquals("FAQ", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        WebView web = findWebView(root);
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE));
        // hide_nav_bar=1 in the page's address hides the bottom bar
        assertEquals(View.GONE, root.findViewById(R.id.web_bottom).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.web_title).getVisibility());
    }

    @Test
    public void wrongAddressesAreRefusedWithTheirCodes() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
        List<Integer> codes = new ArrayList<>();
        service.showWebView(game, "t", "", (GSDKError error) -> codes.add(error.getCode()));
        service.showWebView(game, "t", "ftp://files.game.example/a", (GSDKError error) -> codes.add(error.getCode()));

        assertEquals(2, codes.size());
        assertEquals(WebViewErrorCode.URL_IS_NULL, (int) codes.get(0));
        assertEquals(WebViewErrorCode.WRONG_URL_FORMAT, (int) codes.get(1));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void trustedPageCallsTheBridgeAndGetsAnswers() throws Exception {
        trust("game.example");
        ByteWebActivity page = open("FAQ", PAGE);
        WebView web = findWebView(page.getSupportFragmentManager().getFragments().get(0).requireView());

        JSONObject copied = callFromPage(web, "setClipboardData", new JSONObject().put("content", "GIFT-2024"), "c1");
        assertEquals(1, copied.getInt("code"));
        assertEquals(1, copied.getJSONObject("data").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JSONObject info = callFromPage(web, "getAppInfo", new JSONObject(), "c2");
        assertEquals(1, info.getInt("code"));
        assertEquals("android", info.getJSONObject("data").getString("device_platform"));

        JSONObject title = callFromPage(web, "setTitle", new JSONObject().put("title", "Help"), "c3");
        assertEquals(1, title.getInt("code"));
        assertEquals("Help", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pageOpensAnotherPageHidesItsBarAndClosesItself() throws Exception {
        trust("game.example");
        ByteWebActivity page = open("FAQ", PAGE);
        View root = page.getSupportFragmentManager().getFragments().get(0).requireView();
        WebView web = findWebView(root);

        assertEquals(1, callFromPage(web, "open", new JSONObject().put("url", PAGE + "/2").put("title", "Two"), "e1").getInt("code"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ByteWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGE + "/2", next.getStringExtra("byte_url"));
        assertTrue(next.getBooleanExtra("byte_open_bridge_internal", false));

        callFromPage(web, "view.enableNavBar", new JSONObject().put("enable", false), "e2");
        assertEquals(View.GONE, root.findViewById(R.id.web_bottom).getVisibility());

        assertEquals(1, callFromPage(web, "close", new JSONObject(), "e3").getInt("code"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void untrustedPageIsRefusedAndUnknownMethodsAreNotFound() throws Exception {
        trust("other.example");
        ByteWebActivity page = open("Ad", "https://ads.elsewhere.example/x");
        WebView web = findWebView(page.getSupportFragmentManager().getFragments().get(0).requireView());

        JSONObject refused = callFromPage(web, "setClipboardData", new JSONObject().put("content", "x"), "d1");
        assertEquals(-1, refused.getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        assertEquals(-2, callFromPage(web, "noSuchMethod", new JSONObject(), "d2").getInt("code"));
    }

    @Test
    public void safeDomainRuleMatchesHostSubdomainAndPatternOnly() {
        trust("game.example, cdn\\d+\\.assets\\.example");
        assertTrue(SafeDomainChecker.isSafeDomain("https://game.example/a"));
        assertTrue(SafeDomainChecker.isSafeDomain("https://m.Game.example/a"));
        assertTrue(SafeDomainChecker.isSafeDomain("https://cdn12.assets.example/a"));
        assertFalse(SafeDomainChecker.isSafeDomain("https://evilgame.example/a"));
        assertFalse(SafeDomainChecker.isSafeDomain("https://game-example/a"));
        assertFalse(SafeDomainChecker.isSafeDomain("https://game.example.evil.test/a"));
        assertFalse(SafeDomainChecker.isSafeDomain("not a url"));
    }

    /** The device's media store: each picture inserted is a file of its own, its path in the DATA column. */
    public static class MediaStoreProvider extends ContentProvider {
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            files.add(new File(getContext().getCacheDir(), "media-" + files.size() + "-" + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void pageOpensTheGalleryWhereALongPressSavesThePicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ByteWebActivity page = open("Pictures", PAGE);
        WebView web = findWebView(page.getSupportFragmentManager().getFragments().get(0).requireView());
        String base = System.getProperty("gsdk.server.url");
        JSONArray images = new JSONArray().put(base + "/impl/pictures/a.png").put(base + "/impl/pictures/b.png");

        JSONObject opened = callFromPage(web, "gallery", new JSONObject().put("images", images).put("index", 1), "g1");
        assertEquals(1, opened.getJSONObject("data").getInt("code"));
        Intent started = shadowOf(page).getNextStartedActivity();
        GalleryViewPagerActivity gallery = Robolectric.buildActivity(GalleryViewPagerActivity.class, started).setup().visible().get();
        RecyclerView pager = (RecyclerView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);

        // a long press on the picture shown offers to save it; saving puts it in the media store
        assertTrue(pager.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_image).performClick();
        String saved = app.getString(R.string.gsdk_webview_save_image_success);
        for (int i = 0; i < 200 && !saved.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(images.getString(1)).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(media.files.get(0).toPath()));
        assertTrue(media.files.get(0).getName().endsWith(".png"));

        // an address with no picture behind it is not saved
        ImageSaver.saveImage(gallery, base + "/impl/pictures/none", true, null);
        String failed = app.getString(R.string.gsdk_webview_save_image_fail);
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
