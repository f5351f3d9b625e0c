package com.bytedance.ttgame.module.crash.impl;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Reports the game's script crashes (Lua, C# ...) to the crash backend. Each report carries the
 * custom params and tags set so far (a report's own ones win), the current scene and, when the
 * game gave a callback, the script stack at report time.
 */
public class CrashService implements ICrashService {
    private static final String TAG = "gsdk_crash";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final Map<String, String> customParams = new ConcurrentHashMap<>();
    private final Map<String, String> tags = new ConcurrentHashMap<>();
    private volatile String sceneTag = "";
    private volatile IScriptCallback scriptCallback;
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void addCustomParams(Map<String, String> map) {
        putAll(customParams, map);
    }

    @Override
    public void addSceneTag(String sceneTag) {
        this.sceneTag = sceneTag == null ? "" : sceneTag;
    }

    @Override
    public void addTags(Map<String, String> map) {
        putAll(tags, map);
    }

    private static void putAll(Map<String, String> into, Map<String, String> from) {
        if (from == null) {
            return;
        }
        for (Map.Entry<String, String> e : from.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void reportCrash(String type, String message, String stack) {
        reportCrash(type, message, stack, null, null);
    }

    @Override
    public void reportCrash(String type, String message, String stack, Map<String, String> customParams, Map<String, String> tags) {
        Map<String, String> allParams = new HashMap<>(this.customParams);
        putAll(allParams, customParams);
        Map<String, String> allTags = new HashMap<>(this.tags);
        putAll(allTags, tags);
        Map<String, String> fields = new HashMap<>();
        fields.put("crash_type", String.valueOf(type));
        fields.put("message", String.valueOf(message));
        fields.put("stack", String.valueOf(stack));
        fields.put("scene", sceneTag);
        fields.put("custom_params", new JSONObject(allParams).toString());
        fields.put("tags", new JSONObject(allTags).toString());
        IScriptCallback callback = scriptCallback;
        if (callback != null) {
            fields.put("script_stack", String.valueOf(callback.getScriptStack()));
        }
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        fields.put("device_id", main == null ? "" : String.valueOf(main.getDeviceId()));
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(CrashApi.class).report(fields).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        Timber.tag(TAG).i("crash reported: %s", response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.tag(TAG).w(t, "crash report failed");
                    }
                });
    }

    @Override
    public void setScriptStackCallback(IScriptCallback iScriptCallback) {
        scriptCallback = iScriptCallback;
    }
}
