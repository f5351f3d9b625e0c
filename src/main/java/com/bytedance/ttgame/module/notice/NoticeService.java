package com.bytedance.ttgame.module.notice;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the bulletins for the caller's params (scene, language, role ...) from the SDK server,
 * adding the app id, open id and language the server filters by.
 */
public class NoticeService implements INoticeService {
    public static final int CODE_NETWORK = -160001;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void fetchNotices(Context context, Map<String, String> params, final FetchNoticesCallback callback) {
        Map<String, String> query = new HashMap<>();
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        query.put("app_id", main.getSdkConfig() == null ? "" : String.valueOf(main.getSdkConfig().appId));
        query.put("language", String.valueOf(main.getCurrentLanguage()));
        query.put("open_id", config == null ? "" : String.valueOf(config.getUniqueId()));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(NoticeApi.class).fetchBulletins(query).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            callback.onFail(new GSDKError(CODE_NETWORK, "no answer from server"));
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int code = json.optInt("code", CODE_NETWORK);
                            if (code != 0) {
                                callback.onFail(new GSDKError(code, json.optString("message")));
                                return;
                            }
                            JSONObject data = json.optJSONObject("data");
                            callback.onSuccess(new Gson().fromJson(data == null ? "{}" : data.toString(), ResponseData.class));
                        } catch (JSONException e) {
                            callback.onFail(new GSDKError(CODE_NETWORK, "bad answer: " + e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onFail(new GSDKError(CODE_NETWORK, String.valueOf(t.getMessage())));
                    }
                });
    }
}
