package gsdk.impl.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.usergrowth.data.deviceinfo.AppLifecycleObserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One upload of the device data: the device, how the app was launched and the installed apps,
 * posted to the server's device-info endpoint. Skipped while the app is in the background when
 * the settings forbid that.
 */
public class DeviceInfoUploadTask implements Runnable {
    static final String UPLOAD_PATH = "/ugdata/device_info/upload";
    static final String KEY_LAST_UPLOAD = "last_upload_time";
    /** Whether the installed apps may be read through the package manager API. */
    static volatile boolean enableCollectWithApi = true;

    private final Context context;
    private final NetworkClient client;
    private final ConfigStore configStore;
    private final JSONObject config;

    public DeviceInfoUploadTask(Context context, NetworkClient client, ConfigStore configStore, JSONObject config) {
        this.context = context;
        this.client = client;
        this.configStore = configStore != null ? configStore : new ConfigStore(context);
        this.config = config != null ? config : new JSONObject();
        enableCollectWithApi = this.config.optInt("enable_collect_with_api", 1) > 0;
    }

    @Override
    public void run() {
        if (DeviceInfoManager.forbidUploadWhenBackground && AppLifecycleObserver.isBackground()) {
            AppExecutor.log("app in background, device info upload skipped");
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            JSONObject body = new JSONObject();
            JSONObject device = new JSONObject();
            device.put("brand", Build.BRAND);
            device.put("model", Build.MODEL);
            device.put("os_version", Build.VERSION.RELEASE);
            device.put("sdk_int", Build.VERSION.SDK_INT);
            body.put("device", device);
            Rect bounds = LaunchInfoCache.getSourceBounds();
            JSONObject launch = new JSONObject();
            launch.put("source_bounds", bounds == null ? "" : bounds.flattenToString());
            launch.put("referrer", LaunchInfoCache.getReferrer() == null ? "" : LaunchInfoCache.getReferrer());
            body.put("launch", launch);
            body.put("app_list", AppListUtils.buildAppListArray(context, extra, config.optInt("smallest_app_numbers", 0)));
            body.put("extra", extra);
            String response = client.postJson(ChannelConstants.serverUrl() + UPLOAD_PATH, body.toString());
            if (response != null && "success".equals(new JSONObject(response).optString("message"))) {
                configStore.putLong(KEY_LAST_UPLOAD, System.currentTimeMillis());
            }
        } catch (JSONException e) {
            AppExecutor.log("device info upload failed: " + e);
        }
    }
}
