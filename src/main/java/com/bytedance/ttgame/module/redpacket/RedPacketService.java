package com.bytedance.ttgame.module.redpacket;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Ties the red packet (cash gift) activity to the account that just logged in: the SDK server is
 * told the open id and token once per account, and the relation is remembered on the device.
 */
public class RedPacketService implements IRedPacketService {
    private static final String TAG = "gsdk_redpacket";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private SharedPreferences sp;

    public void init(Context context) {
        sp = context.getSharedPreferences("gsdk_redpacket", Context.MODE_PRIVATE);
    }

    public boolean isRelated(String openId) {
        return sp != null && sp.getBoolean("related_" + openId, false);
    }

    @Override
    public void relateRedPacket() {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        final String openId = config == null ? null : config.getUniqueId();
        if (openId == null || openId.isEmpty() || isRelated(openId)) {
            return;
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("open_id", openId);
        params.put("access_token", String.valueOf(config.getAccessToken()));
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(RedPacketApi.class).relate(params).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        try {
                            if (response.isSuccessful() && new JSONObject(response.body()).optInt("code", -1) == 0 && sp != null) {
                                sp.edit().putBoolean("related_" + openId, true).apply();
                            }
                        } catch (Exception e) {
                            Timber.tag(TAG).w(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.tag(TAG).w(t);
                    }
                });
    }
}
