/*
 * Sends a channel real-name notice to the game server, fire-and-forget: the server's reply or
 * failure is only logged and nothing is returned to the caller.
 */
package com.bytedance.ttgame.channel.account;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelRealApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import timber.log.Timber;

/*
* 上传渠道实名制通知请求api类
* */
public class RealNameNoticeLoader {

    public void realNameMsgNotice(String jsonStrD) {
        // A new retrofit client is built on every call rather than kept on the instance.
        IChannelRealApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(IChannelRealApi.class);
        HashMap<String, String> params = new HashMap<>();
        // The open id comes from the config service's unique id, which FusionUserInfoDataManager
        // sets from the stored sdkOpenId.
        params.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        params.put("data", jsonStrD);
        // channel_id is added only when the SDK config and its channel are both non-null, so
        // inside this branch the ternary always takes getChannelOp().
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel != null) {
            params.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "bsdk");
        }
        api.channelRealNameMsgNotice(true, params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        // Only a non-null body is logged; nothing is reported to any caller.
                        if (response.body() != null) {
                            Timber.tag("gsdk_notice").i(response.body());
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.tag("gsdk_notice").i(t);
                    }
                });
    }
}
