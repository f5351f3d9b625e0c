package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.IFrankieConfig;
import com.meituan.robust.Patch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.ImplMainRoutes;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PatchManagerImplMainTest {

    @Test
    public void remotePatchIsFetchedDownloadedAndHandedToRobust() throws Exception {
        StandInServer.start();
        byte[] content = "patch-bytes".getBytes(StandardCharsets.UTF_8);
        ImplMainRoutes.publishPatch("1234", "config_robust_main_7", content);
        Application app = RuntimeEnvironment.getApplication();

        BlockingQueue<Patch> results = new LinkedBlockingQueue<>();
        List<String> responses = new CopyOnWriteArrayList<>();
        List<Integer> downloads = new CopyOnWriteArrayList<>();
        List<String> events = new CopyOnWriteArrayList<>();
        PatchListener listener = new PatchListener() {
            @Override
            public void exceptionLog(String message) {
            }

            @Override
            public void onPatchDownloadResult(int code, String message) {
                downloads.add(code);
            }

            @Override
            public void onPatchInfoResponse(String response) {
                responses.add(response);
            }

            @Override
            public void onPatchResult(boolean success, Patch patch) {
                results.add(patch);
            }
        };
        IFrankieConfig config = new IFrankieConfig() {
            @Override
            public Application getApplication() {
                return app;
            }

            @Override
            public Map<String, String> getSDKVersionMap() {
                return Collections.singletonMap("main", "1.0.0");
            }

            @Override
            public String getPatchDirName() {
                return "cachepatch";
            }

            @Override
            public String getDeviceId() {
                return "did-1";
            }

            @Override
            public String getChannel() {
                return "test";
            }

            @Override
            public boolean isMainProcess() {
                return true;
            }

            @Override
            public String executePatchRequest(int method, String url, byte[] body, String contentType) throws Exception {
                Request request = new Request.Builder().url(url + "?haid=1234")
                        .post(RequestBody.create(body, MediaType.parse(contentType))).build();
                return new OkHttpClient().newCall(request).execute().body().string();
            }

            @Override
            public int getAppId() {
                return 1234;
            }
        };

        Frankie.getInstance().init(config, listener, (service, category, metric, extra) -> events.add(service + ":" + category));
        Frankie.getInstance().loadRemotePatch();

        Patch patch = results.poll(20, TimeUnit.SECONDS);
        while (patch != null && !"config_robust_main_7".equals(patch.getName())) {
            patch = results.poll(20, TimeUnit.SECONDS);
        }
        assertEquals("config_robust_main_7", patch.getName());
        // The stand-in runtime loads no patch code, so the patch is reported as not applied.
        assertFalse(patch.isAppliedSuccess());
        File local = new File(patch.getLocalPath());
        assertTrue(local.isFile());
        assertEquals(patch.getMd5(), PatchFileUtils.getFileMd5(local.getPath()));
        assertTrue(downloads.contains(PatchLoader.EVENT_DOWNLOAD_SUCCESS));
        assertEquals("config_robust_main_7", new JSONArray(responses.get(0)).getJSONObject(0).getString("patch_name"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("hotfix_fetch:") && e.contains("\"app_id\":1234")));

        // The list is kept for the next start.
        List<PatchInfo> stored = PatchPrefs.getPatches(app, true);
        assertEquals("config_robust_main_7", stored.get(0).getName());
    }
}
