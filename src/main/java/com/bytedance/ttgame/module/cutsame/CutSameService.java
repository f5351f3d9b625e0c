package com.bytedance.ttgame.module.cutsame;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.cutsame.api.CutSameCallback;
import com.bytedance.ttgame.module.cutsame.api.ICutSameService;
import com.bytedance.ttgame.module.cutsame.api.VideoConfig;
import com.bytedance.ttgame.module.cutsame.api.common.CutSameErrorCode;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * "Cut same" (make a video from a template): checks the device, the login and the role, then
 * asks the SDK server for the game's template for this role. There is no video editor in this
 * build, so the job ends when the server has handed out the template.
 */
public class CutSameService implements ICutSameService {

    @Override
    public void cutSame(Activity activity, VideoConfig videoConfig, final CutSameCallback cutSameCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fail(cutSameCallback, CutSameErrorCode.CODE_DEVICE_VERSION_TOO_LOW);
            return;
        }
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        String openId = config == null ? null : config.getUniqueId();
        if (TextUtils.isEmpty(openId)) {
            fail(cutSameCallback, CutSameErrorCode.CODE_NET_LOGIN_INFO_ERROR);
            return;
        }
        if (videoConfig == null || TextUtils.isEmpty(videoConfig.getRoleId()) || TextUtils.isEmpty(videoConfig.getServerId())) {
            fail(cutSameCallback, CutSameErrorCode.CODE_NET_PARAM_ERROR);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId);
        params.put("role_id", videoConfig.getRoleId());
        params.put("server_id", videoConfig.getServerId());
        params.put("game_name", String.valueOf(videoConfig.getGameName()));
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(CutSameApi.class).template(params).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        try {
                            if (response.isSuccessful() && new JSONObject(response.body()).optInt("code", -1) == 0) {
                                cutSameCallback.onSuccess();
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        fail(cutSameCallback, CutSameErrorCode.CODE_NET_SERVER_ERROR);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        fail(cutSameCallback, CutSameErrorCode.CODE_NET_CLIENT_ERROR);
                    }
                });
    }

    private static void fail(CutSameCallback callback, int code) {
        callback.onError(new GSDKError(code, CutSameErrorCode.toMsg(code)));
    }
}
