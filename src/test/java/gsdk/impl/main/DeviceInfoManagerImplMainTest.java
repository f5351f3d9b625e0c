package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoManagerImplMainTest {

    /** The host's HTTP access, as the channel registers it. */
    private static final class Host implements HttpClient {
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

        @Override
        public String get(long maxLength, String url, boolean addCommonParams, Map<String, String> headers) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String post(String url, byte[] data, boolean addCommonParams, boolean useGzip, String contentType) throws Exception {
            Request request = new Request.Builder().url(url).post(RequestBody.create(data, MediaType.parse(contentType))).build();
            String answer = new OkHttpClient().newCall(request).execute().body().string();
            answers.add(answer);
            return answer;
        }

        @Override
        public String post(String url, Map<String, String> params, boolean addCommonParams) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void deviceInfoIsCollectedAndUploadedOnce() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        ServiceRegistry.register(HttpClient.class, host);

        DeviceInfoManager manager = new DeviceInfoManager();
        manager.applyConfig(new JSONObject("{\"sdk_key_UGDataSDK\":{\"device_info_sdk_config\":"
                + "{\"device_info_config\":{\"enable_device\":1,\"rgl_task_interval\":0}}}}"));
        manager.start(app);
        manager.start(app);

        JSONObject answer = new JSONObject(host.answers.poll(20, TimeUnit.SECONDS));
        assertEquals("success", answer.getString("message"));
        assertTrue(answer.getInt("app_count") >= 1);
        String body = StandInServer.received().stream().filter(r -> r.path.equals("/ugdata/device_info/upload"))
                .reduce((a, b) -> b).get().bodyText();
        JSONArray apps = new JSONObject(body).getJSONArray("app_list");
        assertEquals(app.getPackageName(), apps.getJSONObject(0).getString("packageName"));
        // One upload per instance, however often start is called.
        assertEquals(null, host.answers.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void packageBroadcastUpdatesTheStoredAppList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DeviceInfoCollector().collect(app);
        ConfigStore store = new ConfigStore(app);
        assertEquals(1, new JSONArray(store.getString(DeviceInfoCollector.KEY_APP_LIST, "[]")).length());

        DeviceInfoCollector.updateAppListForPackage(app, app.getPackageName(), false, null);
        assertEquals(0, new JSONArray(store.getString(DeviceInfoCollector.KEY_APP_LIST, "[]")).length());
        DeviceInfoCollector.updateAppListForPackage(app, app.getPackageName(), true, new JSONObject().put("source", "broadcast"));
        JSONObject entry = new JSONArray(store.getString(DeviceInfoCollector.KEY_APP_LIST, "[]")).getJSONObject(0);
        assertEquals(app.getPackageName(), entry.getString("packageName"));
        assertTrue(DeviceInfoCollector.isPackageInstalled(app, app.getPackageName()));
    }
}
