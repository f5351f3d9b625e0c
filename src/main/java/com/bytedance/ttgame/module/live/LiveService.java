package com.bytedance.ttgame.module.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.live.api.GamePlayInfo;
import com.bytedance.ttgame.module.live.api.ICallback;
import com.bytedance.ttgame.module.live.api.ILiveService;
import com.bytedance.ttgame.module.live.api.LiveResult;
import com.bytedance.ttgame.module.live.api.LiveRoomFilter;
import com.bytedance.ttgame.module.live.api.LiveRoomInfo;
import com.bytedance.ttgame.module.live.api.LiveRoomInfos;
import com.bytedance.ttgame.module.live.api.PlayInfo;
import com.bytedance.ttgame.module.live.api.RoleInfo;
import com.bytedance.ttgame.module.live.api.UserInfo;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.live.LivePlatform;

/**
 * The live platform for the game: a role links to a streamer account through the platform's
 * authorization, the game plays a stream shows are kept per role on the backend, the rooms on air
 * are listed by the backend, and a room opens in the platform's app.
 */
public class LiveService implements ILiveService {
    public static final int CODE_NET_ERROR = -370001;
    public static final int CODE_SERVER_ERROR = -370002;
    public static final int CODE_ENTER_ROOM_FAILED = -370003;
    /** The local broadcast LiveModule listens to: the linked anchor (extra "status") after a link or unlink. */
    public static final String ACTION_LIVE_STATUS = "com.bytedance.ttgame.module.live.LIVE_STATUS";

    private final Gson mGson = new Gson();

    @Override
    public void linkLiveAccount(Activity activity, RoleInfo roleInfo, ICallback<UserInfo> callback) {
        Map<String, Object> params = role(roleInfo);
        params.put("action", "link");
        params.put("auth_code", LivePlatform.authorize(activity, roleInfo.getRoleId(), roleInfo.getServerId()));
        request(api().account(params), UserInfo.class, announceStatus(callback));
    }

    @Override
    public void unlinkLiveAccount(Activity activity, RoleInfo roleInfo, ICallback<UserInfo> callback) {
        unlinkLiveAccount(roleInfo, callback);
    }

    @Override
    public void unlinkLiveAccount(RoleInfo roleInfo, ICallback<UserInfo> callback) {
        Map<String, Object> params = role(roleInfo);
        params.put("action", "unlink");
        request(api().account(params), UserInfo.class, announceStatus(callback));
    }

    @Override
    public void fetchGamePlayInfos(RoleInfo roleInfo, ICallback<List<GamePlayInfo>> callback) {
        request(api().plays(role(roleInfo)), new TypeToken<List<GamePlayInfo>>() {
        }.getType(), callback);
    }

    @Override
    public void fetchGamePlayInfo(int playType, int playId, RoleInfo roleInfo, ICallback<GamePlayInfo> callback) {
        Map<String, Object> params = role(roleInfo);
        params.put("play_type", playType);
        params.put("play_id", playId);
        request(api().plays(params), GamePlayInfo.class, callback);
    }

    @Override
    public void updateGamePlayInfo(RoleInfo roleInfo, PlayInfo playInfo, ICallback callback) {
        Map<String, Object> params = role(roleInfo);
        params.put("update", mGson.toJson(playInfo));
        request(api().plays(params), GamePlayInfo.class, callback);
    }

    @Override
    public void fetchLiveRooms(LiveRoomFilter filter, ICallback<LiveRoomInfos> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("filter", mGson.toJson(filter));
        request(api().rooms(params), LiveRoomInfos.class, callback);
    }

    @Override
    public void fetchLiveRoomInfo(String anchorOpenId, RoleInfo roleInfo, ICallback<LiveRoomInfo> callback) {
        Map<String, Object> params = role(roleInfo);
        params.put("anchor_open_id", anchorOpenId);
        request(api().rooms(params), LiveRoomInfo.class, callback);
    }

    @Override
    public void fetchAppointLiveRoomInfo(int liveAppId, String anchorId, ICallback<List<LiveRoomInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("live_app_id", liveAppId);
        params.put("anchor_id", anchorId);
        request(api().rooms(params), new TypeToken<List<LiveRoomInfo>>() {
        }.getType(), callback);
    }

    @Override
    public void enterLiveRoom(Activity activity, String roomScheme, ICallback callback) {
        if (LivePlatform.openRoom(activity, roomScheme)) {
            callback.onSuccess(null);
        } else {
            callback.onFailed(new LiveResult(new GSDKError(CODE_ENTER_ROOM_FAILED, "the live app can't open " + roomScheme)));
        }
    }

    @Override
    public Map<String, String> parseGamePlay(String uri) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri parsed = Uri.parse(uri);
        if (parsed.isHierarchical()) {
            for (String name : parsed.getQueryParameterNames()) {
                params.put(name, parsed.getQueryParameter(name));
            }
        }
        return params;
    }

    /** Hands the result on, then tells the status listeners the anchor's status a link or unlink left. */
    private static ICallback<UserInfo> announceStatus(final ICallback<UserInfo> callback) {
        return new ICallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                callback.onSuccess(userInfo);
                LocalBroadcastManager.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                        .sendBroadcast(new Intent(ACTION_LIVE_STATUS).putExtra("status", userInfo));
            }

            @Override
            public void onFailed(LiveResult result) {
                callback.onFailed(result);
            }
        };
    }

    private static Map<String, Object> role(RoleInfo roleInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("role_id", roleInfo.getRoleId());
        params.put("server_id", roleInfo.getServerId());
        return params;
    }

    private static LiveApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(LiveApi.class);
    }

    @SuppressWarnings("unchecked")
    private void request(Call<String> call, final Type type, final ICallback callback) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                JSONObject body;
                try {
                    body = new JSONObject(response.body());
                } catch (Exception e) {
                    callback.onFailed(new LiveResult(new GSDKError(CODE_SERVER_ERROR, "bad answer")));
                    return;
                }
                if (body.optInt("code", -1) != 0) {
                    callback.onFailed(new LiveResult(new GSDKError(CODE_SERVER_ERROR, body.optString("message"),
                            body.optInt("code"), body.optString("message"))));
                    return;
                }
                Object data = body.opt("data");
                callback.onSuccess(data == null ? null : mGson.fromJson(data.toString(), type));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailed(new LiveResult(new GSDKError(CODE_NET_ERROR, String.valueOf(t.getMessage()))));
            }
        });
    }
}
