package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Redeems codes and GM gifts on the SDK server for the logged-in user's role. The server answers
 * {"code":0,"data":{"rewards":...}} or an error code and message.
 */
public class CDKeyService implements ICDKeyService {
    public static final int CODE_EMPTY_KEY = -170001;
    public static final int CODE_NETWORK = -170002;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private CDKeyApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(CDKeyApi.class);
    }

    private Map<String, String> userParams(String roleId, String serverId) {
        Map<String, String> params = new HashMap<>();
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        params.put("open_id", config == null ? "" : String.valueOf(config.getUniqueId()));
        params.put("role_id", roleId == null ? "" : roleId);
        params.put("server_id", serverId == null ? "" : serverId);
        return params;
    }

    @Override
    public void cdkeyExchange(CDKeyInfo cdKeyInfo, final CDKeyExchangeCallback callback) {
        if (cdKeyInfo == null || cdKeyInfo.cdkey == null || cdKeyInfo.cdkey.trim().isEmpty()) {
            callback.onFailed(new GSDKError(CODE_EMPTY_KEY, "cdkey is empty"));
            return;
        }
        Map<String, String> params = userParams(cdKeyInfo.roleId, cdKeyInfo.serverId);
        params.put("cdkey", cdKeyInfo.cdkey.trim());
        api().exchange(params).enqueue(new ExchangeResult() {
            @Override
            void onSuccess(String rewards) {
                callback.onSuccess(rewards);
            }

            @Override
            void onFailed(GSDKError error) {
                callback.onFailed(error);
            }
        });
    }

    @Override
    public void gmGiftExchange(GMUserInfo info, final ExchangeCallback callback) {
        if (info == null || info.giftId == null || info.giftId.isEmpty()) {
            callback.onFailed(new GSDKError(CODE_EMPTY_KEY, "gift id is empty"));
            return;
        }
        Map<String, String> params = userParams(info.roleId, info.serverId);
        params.put("gift_id", info.giftId);
        api().giftExchange(params).enqueue(new ExchangeResult() {
            @Override
            void onSuccess(String rewards) {
                callback.onSuccess(rewards);
            }

            @Override
            void onFailed(GSDKError error) {
                callback.onFailed(error);
            }
        });
    }

    private abstract static class ExchangeResult implements Callback<String> {
        abstract void onSuccess(String rewards);

        abstract void onFailed(GSDKError error);

        @Override
        public void onResponse(Call<String> call, SsResponse<String> response) {
            if (response == null || !response.isSuccessful() || response.body() == null) {
                onFailed(new GSDKError(CODE_NETWORK, "no answer from server"));
                return;
            }
            try {
                JSONObject json = new JSONObject(response.body());
                int code = json.optInt("code", CODE_NETWORK);
                if (code == 0) {
                    JSONObject data = json.optJSONObject("data");
                    onSuccess(data == null ? "" : data.optString("rewards"));
                } else {
                    onFailed(new GSDKError(code, json.optString("message")));
                }
            } catch (JSONException e) {
                onFailed(new GSDKError(CODE_NETWORK, "bad answer: " + e.getMessage()));
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            onFailed(new GSDKError(CODE_NETWORK, String.valueOf(t.getMessage())));
        }
    }
}
