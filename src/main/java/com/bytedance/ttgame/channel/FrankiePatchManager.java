/*
 * Sets up remote hot-fix patching through the Frankie library and supplies the device, channel,
 * app and version data it needs. fetchPatch builds three anonymous callbacks: a config that
 * answers Frankie's queries and performs the patch-info HTTP request, a listener that only logs
 * results, and a callback that forwards monitor events to the monitor log service. It then
 * initializes Frankie and starts loading a remote patch. The static helpers read their values from
 * ModuleManager services at call time, so those services must be registered before Frankie calls
 * back. getSdkVersionMap feeds both the config and the JSON request body.
 */
package com.bytedance.ttgame.channel;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.IFrankieConfig;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ImplModule;
import com.bytedance.ttgame.library.module_manager.Library;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.Patch;

import gsdk.impl.main.PatchListener;
import gsdk.impl.main.HotFixCallback;
import gsdk.impl.main.SdkConfigHolder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class FrankiePatchManager {

    private static final String TAG = "gsdk_Frankie";

    /**
     * Fixed numeric fallback that getVersionCode and filterPureNumber return when no digits
     * remain, and the value sent as the "aid" query parameter.
     */
    private static final int GsdkVersion;

    static {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        GsdkVersion = 2292;
    }

    /**
     * Turns a version string into digits only: the dots go, and a "-alpha" or "-dev" suffix
     * becomes "00" or "01" plus its remainder. For example, "3.2.1-alpha5" gives base "321" and
     * suffix "005", so the result is "321005". "2.0.0-dev3" gives "200013", and "1.2-beta" drops
     * the suffix to give "12". Empty input returns GsdkVersion.
     */
    private static String getVersionCode(String gsdkVersion) {
        if (TextUtils.isEmpty(gsdkVersion)) {
            return String.valueOf(GsdkVersion);
        }
        String suffix = "";
        if (gsdkVersion.contains("-")) {
            int index = gsdkVersion.indexOf("-");
            suffix = gsdkVersion.substring(index + 1, gsdkVersion.length());
            gsdkVersion = gsdkVersion.substring(0, index);
            if (!TextUtils.isEmpty(suffix)) {
                if (suffix.startsWith("alpha")) {
                    suffix = "00" + suffix.substring(5, suffix.length());
                } else if (suffix.startsWith("dev")) {
                    suffix = "01" + suffix.substring(3, suffix.length());
                } else {
                    suffix = "";
                }
            }
        } else if (gsdkVersion.contains("_")) {
            gsdkVersion = gsdkVersion.substring(0, gsdkVersion.indexOf("_"));
        }
        gsdkVersion = gsdkVersion.replaceAll("\\.", "");
        gsdkVersion = TextUtils.isEmpty(suffix) ? gsdkVersion : gsdkVersion + suffix;
        // Strips any non-digit characters still left in the base or the suffix, and falls back to
        // GsdkVersion when nothing remains.
        return filterPureNumber(gsdkVersion);
    }

    /**
     * A null context or init config logs an error and returns before Frankie is touched. Any
     * Throwable from the Frankie calls is logged rather than thrown.
     */
    public static void fetchPatch(final Context ctx, final SdkConfigHolder.InitConfig initConfig,
        final boolean isMainProcess) {
        if (ctx == null || initConfig == null) {
            Timber.tag(TAG).e("fetchPatch, param illegal");
            return;
        }
        IFrankieConfig frankieConfig = new IFrankieConfig() {
            @NonNull
            @Override
            public Application getApplication() {
                return (Application) ModuleManager.INSTANCE
                    .getService(IMainInternalService.class).getAppContext();
            }

            @NonNull
            @Override
            public Map<String, String> getSDKVersionMap() {
                return getSdkVersionMap();
            }

            @Nullable
            @Override
            public String executePatchRequest(int method, @NonNull String url,
                @NonNull byte[] bytes, @NonNull String contentType) throws Exception {
                String ret = null;
                try {
                    final SdkConfig sdkConfig = ModuleManager.INSTANCE
                        .getService(IMainInternalService.class).getSdkConfig();
                    if (sdkConfig != null) {
                        String appId = sdkConfig.appId;
                        String deviceId = getDeviceIDForHotfix();
                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceId)) {
                            String channel = getChannelForHotfix(initConfig);
                            String gsdkVersion = getVersionCode(ModuleManager.INSTANCE.
                                getService(IGameSdkConfigService.class).getSdkVersion());
                            String paramStr = "?device_id=" + deviceId
                                + "&channel=" + channel
                                + "&aid=" + GsdkVersion
                                + "&haid=" + appId
                                + "&version_code=" + gsdkVersion
                                + "&device_platform=android"
                                + "&os_api=" + Build.VERSION.SDK_INT
                                + "&os_version=" + Build.VERSION.RELEASE
                                + "&update_version_code=" + gsdkVersion;
                            url = url + paramStr;

                            // The request is a POST whose body is the JSON from getRequestBody,
                            // sent with the given content type.
                            final Request req = new Request.Builder()
                                .url(url)
                                .header("Content-Type", contentType)
                                .post(RequestBody.create(MediaType.parse(contentType),
                                    getRequestBody())).build();
                            // Runs synchronously on the calling thread with a newly built client.
                            // Any failure, including a missing response body, is caught below and
                            // leaves ret null.
                            ret = new OkHttpClient.Builder().build().newCall(req).execute().body().string();
                        }
                    }
                } catch (Throwable throwable) {
                    Timber.tag(TAG).e(throwable);
                }
                return ret;
            }

            @Override
            public boolean isMainProcess() {
                return isMainProcess;
            }

            @Override
            public int getAppId() {
                // Returns 0 when there is no SDK config, or when getInt cannot parse the app id as
                // an int.
                final SdkConfig sdkConfig = ModuleManager.INSTANCE
                    .getService(IMainInternalService.class).getSdkConfig();
                if (sdkConfig == null) {
                    Timber.tag(TAG).e("getAppId, sdkConfig is null");
                    return 0;
                }
                return getInt(sdkConfig.appId);
            }

            @Override
            public String getChannel() {
                return getChannelForHotfix(initConfig);
            }

            @Override
            public String getDeviceId() {
                return getDeviceIDForHotfix();
            }

            @Nullable
            @Override
            public String getPatchDirName() {
                return "cachepatch";
            }
        };
        PatchListener patchListener = new PatchListener() {
            @Override
            public void onPatchResult(boolean success, Patch patch) {
                if (success) {
                    logD("onPatchResult success", true);
                } else {
                    logD("onPatchResult failed", true);
                }
            }

            @Override
            public void exceptionLog(String throwableInfo) {
                Timber.tag(TAG).e("exceptionLog:" + throwableInfo);
            }

            @Override
            public void onPatchDownloadResult(int patchDownLoadResult, String version) {
                logD("onPatchDownloadResult, status:" + patchDownLoadResult, true);
                // Statuses 0, 1 and 2 map to the start, in-progress and failure messages; other
                // values are only logged by the line above.
                switch (patchDownLoadResult) {
                    case 0:
                        logD("start download patch", true);
                        break;
                    case 1:
                        logD("during download patch", true);
                        break;
                    case 2:
                        logD("fail download patch", true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPatchInfoResponse(String sdkInfo) {
                // Passes false, so this logs through Timber rather than directly to Log.
                logD("onPatchInfoResponse, patchInfo:" + sdkInfo, false);
            }
        };

        HotFixCallback hotFixCallback = new HotFixCallback() {
            @Override
            public void monitorEvent(String serviceName, JSONObject category, JSONObject metric,
                JSONObject extra) {
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                    .monitorEvent(serviceName, category, metric, extra);
            }
        };

        logD("Frankie init, isMainProcess:" + isMainProcess + ", deviceId:" + getDeviceIDForHotfix(),
            true);
        try {
            // The order is init with the three callbacks, then a request interval of 60*60*1000 =
            // 3,600,000 ms (one hour), then loading the remote patch, then rescueIfNeed.
            Frankie.getInstance().init(frankieConfig, patchListener, hotFixCallback);
            Frankie.getInstance().setRequestInterval(60 * 60 * 1000L);
            Frankie.getInstance().loadRemotePatch();
            Frankie.getInstance().rescueIfNeed();
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable);
        }
    }

    /**
     * Returns the text after the first '=' on the first line of the asset that contains
     * "version=". For example, "version=1.2.3" gives "1.2.3". It returns "" when the asset cannot
     * be opened, when no line matches, or when reading throws.
     */
    public static String tryGetSdkVersionFromAssets() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            try (InputStream is =
                    ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getAppContext().getAssets()
                    .open("g/gsdk_basic_info.txt");
                 BufferedReader reader =
                    new BufferedReader(new InputStreamReader(is))) {

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("version=")) {
                    int temp = line.indexOf("=");
                    String version = line.substring(temp + 1);
                    stringBuilder.append(version);

                    return stringBuilder.toString();
                }
            }
            }
        } catch (Exception exception) {
        }
        return "";
    }

    public static String getDeviceIDForHotfix() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    /**
     * Returns "" when the init config or its channel config is null; otherwise it passes through
     * whatever getChannelOp returns.
     */
    public static String getChannelForHotfix(SdkConfigHolder.InitConfig initConfig) {
        String channel = "";
        if (initConfig != null && initConfig.channelConfig != null) {
            channel = initConfig.channelConfig.getChannelOp();
        }
        return channel;
    }

    /**
     * Builds JSON such as
     * {"plugin":null,"gsdk_info":[{"gsdk_name":"a","gsdk_version":"1.0"}],"auto_request":false},
     * with one gsdk_info entry per map entry. It returns "" if building the JSON throws.
     */
    public static String getRequestBody() {
        String requestBody = "";
        try {
            final JSONObject data = new JSONObject();
            // JSONObject.NULL is a real value, so "plugin" appears in the output as null. A plain
            // null passed to putOpt would leave the key out.
            data.putOpt("plugin", JSONObject.NULL);

            final JSONArray gSdkInfoArray = new JSONArray();
            final Map<String, String> sdkVersionMap = getSdkVersionMap();
            int sdkIndex = 0;
            if (sdkVersionMap != null) {
                final Iterator<Map.Entry<String, String>> iterator = sdkVersionMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, String> entry = iterator.next();
                    if (entry != null) {
                        JSONObject sdkInfo = new JSONObject();
                        sdkInfo.put("gsdk_name", entry.getKey());
                        // putOpt skips a null value, so a module with no version gets an entry
                        // with only its name.
                        sdkInfo.putOpt("gsdk_version", entry.getValue());

                        gSdkInfoArray.put(sdkIndex++, sdkInfo);
                    }
                }
            }
            data.putOpt("gsdk_info", gSdkInfoArray);
            data.putOpt("auto_request", false);

            requestBody = data.toString();
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable);
        }

        return requestBody;
    }

    /**
     * Collects name-to-version pairs from implementation modules first, then from libraries. A
     * library with the same name as a module replaces that module's version in the map.
     */
    public static Map<String ,String> getSdkVersionMap() {
        Map<String, String> ret = new HashMap<>();
        List<ImplModule> implList = ModuleManager.INSTANCE.getAllModules(ImplModule.class);
        if (implList != null && !implList.isEmpty()) {
            for (ImplModule module : implList) {
                if (module != null) {
                    ret.put(module.getName(), module.getVersion());
                }
            }
        }
        List<Library> libList = ModuleManager.INSTANCE.getAllModules(Library.class);
        if (libList != null && !libList.isEmpty()) {
            for (Library library : libList) {
                if (library != null) {
                    final String libraryName = library.getName();
                    // Library names ending in "_api" are left out, as are null names.
                    if (libraryName != null && !libraryName.endsWith("_api")) {
                        ret.put(library.getName(), library.getVersion());
                    }
                }
            }
        }
        return ret;
    }

    private static String filterPureNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return String.valueOf(GsdkVersion);
        }
        // Removes every non-digit character, so "12a3" becomes "123".
        str = Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
        return TextUtils.isEmpty(str) ? String.valueOf(GsdkVersion) : str;
    }

    /**
     * Returns 0 for empty, non-numeric or out-of-range input, because the parse error is
     * swallowed.
     */
    private static int getInt(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            result = Integer.parseInt(value);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * When forceLoge is true the message goes straight to android.util.Log at debug level;
     * otherwise it goes through Timber's debug method.
     */
    private static void logD(String msg, boolean forceLoge) {
        if (forceLoge) {
            Log.d(TAG, msg);
        } else {
            Timber.tag(TAG).d(msg);
        }
    }
}
