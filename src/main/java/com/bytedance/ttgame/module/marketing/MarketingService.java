package com.bytedance.ttgame.module.marketing;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.marketing.api.IMarketingService;
import com.bytedance.ttgame.module.marketing.api.info.AchievementInfo;
import com.bytedance.ttgame.module.marketing.api.info.ProductInfo;
import com.bytedance.ttgame.module.marketing.api.info.RankConfig;
import com.bytedance.ttgame.module.marketing.api.info.RankInfo;
import com.bytedance.ttgame.module.marketing.api.info.RewardConfigInfo;
import com.bytedance.ttgame.module.marketing.api.info.RoleRankInfo;
import com.bytedance.ttgame.module.marketing.api.info.TaskInfo;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends each marketing operation with its parameters to the points backend and hands back the
 * answer's data: whole numbers as Integer, the known lists as their info types, anything else as
 * the backend's text.
 */
public class MarketingService implements IMarketingService {
    public static final int CODE_NET_ERROR = -300001;
    public static final int CODE_SERVER_ERROR = -300003;

    private static final Map<String, Type> LIST_TYPES = new HashMap<>();

    static {
        LIST_TYPES.put("goods_list", new TypeToken<List<ProductInfo>>() {
        }.getType());
        LIST_TYPES.put("achievement_list", new TypeToken<List<AchievementInfo>>() {
        }.getType());
        LIST_TYPES.put("rank_list", new TypeToken<List<RankInfo>>() {
        }.getType());
        LIST_TYPES.put("rank_config", new TypeToken<List<RankConfig>>() {
        }.getType());
        LIST_TYPES.put("reward_conf_list", new TypeToken<List<RewardConfigInfo>>() {
        }.getType());
        LIST_TYPES.put("task_info_list", new TypeToken<List<TaskInfo>>() {
        }.getType());
    }

    private final Gson mGson = new Gson();

    @Override
    public void fetchMarketingService(Context context, String operation, Map<String, ?> params, final FetchMarketingCallback callback) {
        Map<String, Object> fields = new HashMap<>(params);
        fields.put("operation", operation);
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(MarketingApi.class).points(fields).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        JSONObject body;
                        try {
                            body = new JSONObject(response.body());
                        } catch (Exception e) {
                            callback.onFail(new GSDKError(CODE_SERVER_ERROR, "bad answer: " + e.getMessage()));
                            return;
                        }
                        if (body.optInt("code", -1) != 0) {
                            callback.onFail(new GSDKError(CODE_SERVER_ERROR, body.optString("message"),
                                    body.optInt("code"), body.optString("message")));
                            return;
                        }
                        callback.onSuccess(toMap(body.optJSONObject("data")));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onFail(new GSDKError(CODE_NET_ERROR, String.valueOf(t.getMessage())));
                    }
                });
    }

    private Map<String, Object> toMap(JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = data.opt(key);
            if (LIST_TYPES.containsKey(key)) {
                map.put(key, mGson.fromJson(value.toString(), LIST_TYPES.get(key)));
            } else if ("role_rank".equals(key)) {
                map.put(key, mGson.fromJson(value.toString(), RoleRankInfo.class));
            } else if (value instanceof Number) {
                map.put(key, ((Number) value).intValue());
            } else {
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }
}
