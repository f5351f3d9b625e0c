/*
 * Bridges a live-streaming service to the game side over a named tunnel. Each bridge call looks up
 * ILiveService from ServiceManager and builds the service's request objects from the bridge
 * arguments or a JSONObject. It then turns the asynchronous callback into a JSONObject carrying
 * code and message. Query calls answer through the GBridgeContext passed with the call. Account
 * linking, unlinking and live status changes go out instead as named events on the tunnel. Status
 * events arrive only after the listener method has registered the broadcast receiver, and the
 * status event name is registered with GBridgeManager only after a link succeeds.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.live.api.GamePlayInfo;
import com.bytedance.ttgame.module.live.api.ICallback;
import com.bytedance.ttgame.module.live.api.ILiveService;
import com.bytedance.ttgame.module.live.api.LiveResult;
import com.bytedance.ttgame.module.live.api.LiveRoomFilter;
import com.bytedance.ttgame.module.live.api.LiveRoomInfo;
import com.bytedance.ttgame.module.live.api.LiveRoomInfos;
import com.bytedance.ttgame.module.live.api.PlayFilter;
import com.bytedance.ttgame.module.live.api.PlayInfo;
import com.bytedance.ttgame.module.live.api.RoleInfo;
import com.bytedance.ttgame.module.live.api.UserInfo;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveModule implements BaseModule {
    /**
     * Event names used on the tunnel. The link and unlink names are registered at the start of
     * their bridge calls. The status name is registered only after a link succeeds, yet the
     * receiver sends it whenever a matching broadcast arrives.
     */
    private static final String LIVE_LINK_EVENT = "linkLiveAccountResult";
    private static final String LIVE_UNLINK_EVENT = "unlinkLiveAccountResult";
    private static final String LIVE_LINK_STATUS_EVENT = "liveStatusListenerResult";
    /**
     * Log tag shared by every SdkLog line in this class.
     */
    private static final String TUNNEL_TAG = "SdkInteraction";
    /**
     * Tunnel name set once in the constructor. It addresses every event this class sends and is
     * what getBridgeTunnel reports.
     */
    private String mTunnel;
    /**
     * Supplies the current activity, used as the context for the broadcast manager and for the
     * service calls that take an activity.
     */
    private IApplicationProvider mGameApplication;
    /**
     * A single receiver object is kept in a field so the same instance can be passed to both
     * registerReceiver and unregisterReceiver. It forwards each status broadcast as a status
     * event.
     */
    private BroadcastReceiver mLiveStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a UserInfo extra under the key status produces an event. Any other payload, or
            // no extra at all, is ignored without logging.
            Serializable status = intent.getSerializableExtra("status");
            if (status != null && status instanceof UserInfo) {
                JSONObject result = new JSONObject();
                //code
                BaseModule.add(result, "code", 0);
                //message
                BaseModule.add(result, "message", "link live status broadcast");
                // anchorInfo has the same four fields as the link success payload: the online flag
                // goes under status and the login time under login_time.
                JSONObject anchorInfo = new JSONObject();
                UserInfo userInfo = (UserInfo) status;
                //avatar
                BaseModule.add(anchorInfo, "avatar", userInfo.getAvatar());
                //nickname
                BaseModule.add(anchorInfo, "nickname", userInfo.getNickname());
                //status
                BaseModule.add(anchorInfo, "status", Boolean.valueOf(userInfo.isOnline()));
                //loginTime
                BaseModule.add(anchorInfo, "login_time", userInfo.getLoginTime());
                //userInfo
                BaseModule.add(result, "anchorInfo", anchorInfo);

                // Sent on the tunnel without a call context, because a broadcast does not belong
                // to any pending bridge request.
                GBridgeManager.sendEvent(mTunnel, LIVE_LINK_STATUS_EVENT, result);
            }
        }
    };

    /**
     * Both values are stored as given and used by every later call; nothing is contacted here.
     */
    public LiveModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 注册直播监听广播
     */
    @GBridgeMethod(callName = "liveStateListenerRegister")
    public void registerLiveBroadcast() {
        // Only local broadcasts whose action is exactly this string reach the receiver.
        IntentFilter intent = new IntentFilter("com.bytedance.ttgame.module.live.LIVE_STATUS");
        // LocalBroadcastManager keeps one instance per process, so the activity only supplies a
        // context. Unregistering later reaches the same manager even if the current activity has
        // changed.
        LocalBroadcastManager.getInstance(mGameApplication.getCurrentActivity()).registerReceiver(mLiveStatusBroadcastReceiver, intent);
    }

    /**
     * 注销直播监听广播
     */
    @GBridgeMethod(callName = "liveStateListenerUnregister")
    public void unRegisterLiveBroadcast() {
        // Removes the same receiver object that registerLiveBroadcast added. After this, status
        // broadcasts no longer produce events.
        LocalBroadcastManager.getInstance(mGameApplication.getCurrentActivity()).unregisterReceiver(mLiveStatusBroadcastReceiver);
    }

    /**
     * 关联直播间账号
     *
     * @param roleId   角色ID
     * @param serverId 区服ID
     */
    @GBridgeMethod(callName = "linkLiveAccount")
    public void linkLiveAccount(@GBridgeParam("role_id") String roleId,
                                @GBridgeParam("server_id") int serverId) {
        SdkLog.v(TUNNEL_TAG, "[linkLiveAccount] roleId = " + roleId + " &serverId = " + serverId);
        // Registered before the service call, so the event name is declared by the time the
        // asynchronous callback sends the result.
        GBridgeManager.registerEvent(mTunnel, LIVE_LINK_EVENT);
        // The service is looked up again on each call rather than cached in a field.
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        RoleInfo roleInfo = new RoleInfo(roleId, serverId);
        // The current activity and the role go to the service; the outcome comes back only through
        // this callback, as an event rather than a return value.
        liveService.linkLiveAccount(mGameApplication.getCurrentActivity(), roleInfo, new ICallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                JSONObject result = new JSONObject();
                //code
                BaseModule.add(result, "code", 0);
                //message
                BaseModule.add(result, "message", "link live account success");
                // A null user still yields a success event with code 0, only without the
                // anchorInfo object.
                if (userInfo != null) {
                    JSONObject anchorInfo = new JSONObject();
                    //avatar
                    BaseModule.add(anchorInfo, "avatar", userInfo.getAvatar());
                    //nickname
                    BaseModule.add(anchorInfo, "nickname", userInfo.getNickname());
                    //status
                    BaseModule.add(anchorInfo, "status", Boolean.valueOf(userInfo.isOnline()));
                    //loginTime
                    BaseModule.add(anchorInfo, "login_time", userInfo.getLoginTime());
                    //userInfo
                    BaseModule.add(result, "anchorInfo", anchorInfo);
                }
                GBridgeManager.sendEvent(mTunnel, LIVE_LINK_EVENT, result);
                // Registered after the success event has been sent. Each successful link calls
                // registerEvent again.
                GBridgeManager.registerEvent(mTunnel, LIVE_LINK_STATUS_EVENT);
            }

            public void onFailed(LiveResult result) {
                JSONObject callBackInfo = new JSONObject();
                // A failure carries the five GSDKError fields, the same shape that sendFailedEvent
                // builds, but it goes out as a link event instead of through a call context.
                GSDKError error = result.getGSDKError();
                //code
                BaseModule.add(callBackInfo, "code", error.getCode());
                //message
                BaseModule.add(callBackInfo, "message", error.getMessage());
                //extraErrorCode
                BaseModule.add(callBackInfo, "extraErrorCode", error.getExtraErrorCode());
                //extraErrorMessage
                BaseModule.add(callBackInfo, "extraErrorMessage", error.getExtraErrorMessage());
                //additionalInfo
                BaseModule.add(callBackInfo, "additionalInfo", error.getAdditionalInfo());
                GBridgeManager.sendEvent(mTunnel, LIVE_LINK_EVENT, callBackInfo);
            }
        });
    }

    /**
     * 解除关联直播间账号
     *
     * @param withUI   是否带界面
     * @param roleId   角色ID
     * @param serverId 区服ID
     */
    @GBridgeMethod(callName = "unlinkLiveAccount")
    public void unlinkLiveAccount(@GBridgeParam("with_UI") boolean withUI,
                                  @GBridgeParam("role_id") String roleId,
                                  @GBridgeParam("server_id") int serverId) {
        SdkLog.v(TUNNEL_TAG, "[unlinkLiveAccount] withUI = " + withUI + " &roleId = " + roleId + " &serverId = " + serverId);
        // Same order as linking: the unlink event is registered before the service can call back.
        GBridgeManager.registerEvent(mTunnel, LIVE_UNLINK_EVENT);
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        RoleInfo roleInfo = new RoleInfo(roleId, serverId);
        // with_UI picks the service overload. True passes the current activity; false calls the
        // variant that takes only the role.
        if (withUI) {
            liveService.unlinkLiveAccount(
                    mGameApplication.getCurrentActivity(),
                    roleInfo,
                    new LinkStateCallback(mTunnel)
            );
        } else {
            // Both branches use a new LinkStateCallback, so success and failure both go out as the
            // unlink event on this tunnel.
            liveService.unlinkLiveAccount(roleInfo, new LinkStateCallback(mTunnel));
        }
    }

    /**
     * 拉取当前角色对应的玩法列表
     *
     * @param roleId   角色ID
     * @param serverId 区服ID
     */
    @GBridgeMethod(callName = "getGamePlays")
    public void fetchGamePlayInfos(@GBridgeParam("role_id") String roleId,
                                   @GBridgeParam("server_id") int serverId,
                                   @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TUNNEL_TAG, "[fetchGamePlayInfos] roleId = " + roleId + " &serverId = " + serverId);
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        // The result goes back through bridgeContext, so the game's pending request receives it
        // directly rather than as a tunnel event.
        liveService.fetchGamePlayInfos(new RoleInfo(roleId, serverId), new ICallback<List<GamePlayInfo>>() {
            @Override
            public void onSuccess(List<GamePlayInfo> gamePlayInfos) {
                // The list is converted by JsonMapper and placed under gamePlays, next to code 0
                // and a fixed message.
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "get game play list success");
                //gamePlayinfos
                BaseModule.add(callBackInfo, "gamePlays", JsonMapper.toJson(gamePlayInfos));
                bridgeContext.callBackResult(callBackInfo);
            }

            // Failure is answered on the same context by sendFailedEvent.
            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }

    /**
     * 查询玩法配置
     *
     * @param data gamePlayInfo的相关信息
     */
    @GBridgeMethod(callName = "getPlayConfig")
    public void fetchGamePlayInfo(@GBridgeParam("data") JSONObject data,
                                  @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TUNNEL_TAG, "[fetchGamePlayInfo] params = " + data.toString());
        // optInt yields 0 for a missing or non-numeric key, so an absent play_type, play_id or
        // server_id reaches the service as 0. An absent role_id becomes an empty string.
        int playType = data.optInt("play_type");
        int playId = data.optInt("play_id");
        RoleInfo roleInfo = new RoleInfo(data.optString("role_id"), data.optInt("server_id"));
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        liveService.fetchGamePlayInfo(playType, playId, roleInfo, new ICallback<GamePlayInfo>() {
            @Override
            public void onSuccess(GamePlayInfo gamePlayInfo) {
                // gameConfig carries the single GamePlayInfo converted by JsonMapper.
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "get game play config success");
                //gamePlayinfo
                BaseModule.add(callBackInfo, "gameConfig", JsonMapper.toJson(gamePlayInfo));
                bridgeContext.callBackResult(callBackInfo);
            }

            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }

    /**
     * 更新玩法上玩法的相关数据
     *
     * @param data 玩法相关数据
     */
    @GBridgeMethod(callName = "updatePlayProperties")
    public void updateGamePlayInfo(@GBridgeParam("data") JSONObject data,
                                   @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TUNNEL_TAG, "[updateGamePlayInfo] params = " + data.toString());
        // Role fields are read from the top level of data, while the play fields come from the
        // nested game_play object.
        RoleInfo roleInfo = new RoleInfo(data.optString("role_id"), data.optInt("server_id"));
        JSONObject info = data.optJSONObject("game_play");
        PlayInfo playInfo = new PlayInfo();
        // Numeric fields default to -1 when absent from game_play. For example, {"play_id":7}
        // yields play id 7, with type, play status and search status all -1. The play type is read
        // from the key type, not play_type.
        playInfo.setPlayId(info.optInt("play_id", -1));
        playInfo.setPlayType(info.optInt("type", -1));
        // Name and extra info are set only when non-empty, so for an empty or missing string the
        // setter is not called at all.
        String playName = info.optString("play_name");
        if (!TextUtils.isEmpty(playName)) {
            playInfo.setPlayName(playName);
        }
        playInfo.setPlayStatus(info.optInt("play_status", -1));
        playInfo.setSearchStatus(info.optInt("search_status", -1));
        String extraInfo = info.optString("extra_info");
        if (!TextUtils.isEmpty(extraInfo)) {
            playInfo.setExtraInfo(extraInfo);
        }
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        // Raw ICallback: the success value is ignored, and only code 0 with a fixed message is
        // returned.
        liveService.updateGamePlayInfo(roleInfo, playInfo, new ICallback() {
            public void onSuccess(Object o) {
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "updatePlayProperties success");
                bridgeContext.callBackResult(callBackInfo);
            }

            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }

    /**
     * 查询可用的直播间列表
     *
     * @param data 直播间列表查询条件
     */
    @GBridgeMethod(callName = "getLiveLists")
    public void fetchLiveRooms(@GBridgeParam("data") JSONObject data,
                               @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TUNNEL_TAG, "[fetchLiveRooms] params = " + data.toString());
        // Each filter field falls back to a default when its key is missing: sort type 0, page 1,
        // page size 20, all play types true, normal rooms false.
        LiveRoomFilter roomFilter = new LiveRoomFilter();
        int sortType = data.optInt("sort_type", 0);
        roomFilter.setSortType(sortType);
        int pageNum = data.optInt("page_num", 1);
        roomFilter.setPageNum(pageNum);
        int pageSize = data.optInt("page_size", 20);
        roomFilter.setPageSize(pageSize);
        boolean isAll = data.optBoolean("is_all", true);
        roomFilter.setAllPlayType(isAll);
        boolean needNormalRooms = data.optBoolean("need_normal_rooms", false);
        roomFilter.setNeedNormalRooms(needNormalRooms);
        // optJSONArray returns null when the key is missing or is not an array.
        JSONArray liveAppIds = data.optJSONArray("live_app_ids");

        List<Integer> appIds = new ArrayList<>();
        // Parsing stops at the first failure, and the exception is only logged. A missing array
        // fails on length() and leaves the list empty. For [3, "x", 5], getInt fails on "x", so
        // only [3] is kept.
        try {
            for (int i = 0; i < liveAppIds.length(); i++) {
                appIds.add(liveAppIds.getInt(i));
            }
        } catch (Exception exception) {
            SdkLog.w(TUNNEL_TAG, "[appIdsParseException]" + exception.toString());
        }
        // The list set here is always a new list, possibly empty, even when parsing failed part
        // way.
        roomFilter.setLiveAppIds(appIds);
        // search_name is applied only when it is non-empty.
        String streamerNickname = data.optString("search_name");
        if (!TextUtils.isEmpty(streamerNickname)) {
            roomFilter.setStreamerNickname(streamerNickname);
        }
        JSONArray gamePlayFilters = data.optJSONArray("game_plays_options");
        // Play filters are set only when the array has entries; otherwise setPlayFilters is never
        // called.
        if (gamePlayFilters != null && gamePlayFilters.length() != 0) {
            List<PlayFilter> playFilters = new ArrayList<>();
            for (int i = 0; i < gamePlayFilters.length(); i++) {
                PlayFilter playFilter = new PlayFilter();
                JSONObject filter = gamePlayFilters.optJSONObject(i);
                // Defaults for each filter: type -1, matching false, all subtypes false.
                playFilter.setPlayType(filter.optInt("type", -1));
                playFilter.setMatching(filter.optBoolean("is_matching", false));
                playFilter.setAllSubType(filter.optBoolean("is_all", false));
                JSONArray playIDList = filter.optJSONArray("play_id_list");
                // play_id_list is copied only when it is non-empty. Unlike the app id loop, optInt
                // turns a non-numeric entry into 0 instead of stopping, so ["a", 4] gives [0, 4].
                if (playIDList != null && playIDList.length() != 0) {
                    List<Integer> playIDs = new ArrayList<>();
                    for (int j = 0; j < playIDList.length(); ++j) {
                        playIDs.add(playIDList.optInt(j));
                    }
                    playFilter.setPlayIds(playIDs);
                }
                playFilters.add(playFilter);
            }
            roomFilter.setPlayFilters(playFilters);
        }
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        liveService.fetchLiveRooms(roomFilter, new ICallback<LiveRoomInfos>() {
            @Override
            public void onSuccess(LiveRoomInfos roomInfos) {
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "get live room list success");
                // A JSONException here drops livePlaza, but the reply still goes out with code 0
                // and the success message.
                try {
                    JSONObject livePlazaInfo = new JSONObject();
                    livePlazaInfo.put("total", roomInfos.getTotalNum());
                    livePlazaInfo.put("page_size", roomInfos.getPageSize());
                    livePlazaInfo.put("page_num", roomInfos.getPageNum());
                    // The room list is serialized with Gson and reparsed into a JSONArray, so it
                    // nests as a JSON array rather than as one string.
                    livePlazaInfo.put("room_list", new JSONArray(new Gson().toJson(roomInfos.getLiveRoomInfos())));
                    //liveRoomInfo
                    BaseModule.add(callBackInfo, "livePlaza", livePlazaInfo);
                } catch (JSONException e) {
                    SdkLog.w(TUNNEL_TAG, "[fetchLiveRooms] jsonError = " + e.toString());
                }
                bridgeContext.callBackResult(callBackInfo);
            }

            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }

    /**
     * 根据用户的openID获取其所在的直播间信息
     *
     * @param anchorOpenId   anchorsOpenID
     * @param anchorRoleId   anchorsRoleID
     * @param anchorServerId anchorsServerID
     */
    @GBridgeMethod(callName = "getRoomByOpenId")
    public void fetchLiveRoomInfo(@GBridgeParam("anchor_open_id") String anchorOpenId,
                                  @GBridgeParam("anchor_role_id") String anchorRoleId,
                                  @GBridgeParam("anchor_server_id") int anchorServerId,
                                  @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TUNNEL_TAG, "[fetchLiveRoomInfo] anchorOpenId = " + anchorOpenId + " &roleId = " + anchorRoleId + " &serverId = " + anchorServerId);
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        // The anchor open id is passed separately, while the anchor role and server form the
        // RoleInfo.
        liveService.fetchLiveRoomInfo(anchorOpenId, new RoleInfo(anchorRoleId, anchorServerId), new ICallback<LiveRoomInfo>() {
            @Override
            public void onSuccess(LiveRoomInfo liveRoomInfo) {
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "get room info by sdkOpenId success");
                try {
                    // Gson turns a null room into the text null, which the JSONObject constructor
                    // rejects. The catch then sends code 0 without roomInfo.
                    BaseModule.add(callBackInfo, "roomInfo", new JSONObject(new Gson().toJson(liveRoomInfo)));
                } catch (JSONException e) {
                    SdkLog.w(TUNNEL_TAG, "[fetchLiveRooms] jsonError = " + e.toString());
                }
                bridgeContext.callBackResult(callBackInfo);
            }

            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }


    /**
     * 查询指定直播平台上指定主播的直播间信息
     *
     * @param anchorId 主播ID
     * @param liveId   直播平台ID
     */
    @GBridgeMethod(callName = "getRoomByAnchorId")
    public void fetchAppointLiveRoomInfo(@GBridgeParam("platform") int liveId,
                                         @GBridgeParam("anchor_id") String anchorId,
                                         @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TUNNEL_TAG, "[fetchAppointLiveRoomInfo] liveAppId = " + liveId + " &anchorId = " + anchorId);
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        // The bridge parameter platform is passed to the service as the live app id argument.
        liveService.fetchAppointLiveRoomInfo(liveId, anchorId, new ICallback<List<LiveRoomInfo>>() {
            @Override
            public void onSuccess(List<LiveRoomInfo> liveRoomInfos) {
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "get room info by anchorId success");
                try {
                    // Rooms are returned as a JSON array under roomInfos. On a JSONException that
                    // key is omitted, but code 0 is still sent.
                    BaseModule.add(callBackInfo, "roomInfos", new JSONArray(new Gson().toJson(liveRoomInfos)));
                } catch (JSONException e) {
                    SdkLog.w(TUNNEL_TAG, "[fetchLiveRooms] jsonError = " + e.toString());
                }
                bridgeContext.callBackResult(callBackInfo);
            }

            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }

    /**
     * 根据直播间信息进入直播间
     *
     * @param roomScheme 直播间信息
     */
    @GBridgeMethod(callName = "entryRoom")
    public void enterLiveRoom(@GBridgeParam("room_scheme") String roomScheme,
                              @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.w(TUNNEL_TAG, "[enterLiveRoom] roomScheme = " + roomScheme);
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        // The current activity and the scheme string go to the service unchanged. On success, the
        // service's value is ignored and only code 0 with a fixed message is returned.
        liveService.enterLiveRoom(mGameApplication.getCurrentActivity(), roomScheme, new ICallback() {
            public void onSuccess(Object o) {
                JSONObject callBackInfo = new JSONObject();
                //code
                BaseModule.add(callBackInfo, "code", 0);
                //message
                BaseModule.add(callBackInfo, "message", "enter room success");
                bridgeContext.callBackResult(callBackInfo);
            }

            public void onFailed(LiveResult result) {
                sendFailedEvent(result, bridgeContext);
            }
        });
    }

    /**
     * 解析呼起URI中的玩法参数
     *
     * @param uri 呼起的URI
     */
    @GBridgeMethod(callName = "explainGamePlay", sync = true)
    public JSONObject parseGamePlay(@GBridgeParam("uri") String uri) {
        // Marked sync, so the object built here is the bridge call's return value and no callback
        // is involved.
        SdkLog.w(TUNNEL_TAG, "[parseGamePlay] uri = " + uri);
        ILiveService liveService = ServiceManager.get().getService(ILiveService.class);
        Map<String, String> uriParams = liveService.parseGamePlay(uri);
        JSONObject result = new JSONObject();
        // A null or empty map gives an empty JSONObject. Otherwise each entry is copied as a
        // string value under its own key.
        if (uriParams != null && !uriParams.isEmpty()) {
            for (String key : uriParams.keySet()) {
                BaseModule.add(result, key, uriParams.get(key));
            }
        }
        return result;
    }

    /**
     * Builds the same five error fields as the event-based failures but replies through the call's
     * context, so the reply pairs with the pending request. It is called from the onFailed of
     * every method that receives a GBridgeContext.
     */
    private void sendFailedEvent(LiveResult result, GBridgeContext bridgeContext) {
        JSONObject callBackInfo = new JSONObject();
        GSDKError error = result.getGSDKError();
        //code
        BaseModule.add(callBackInfo, "code", error.getCode());
        //message
        BaseModule.add(callBackInfo, "message", error.getMessage());
        //extraErrorCode
        BaseModule.add(callBackInfo, "extraErrorCode", error.getExtraErrorCode());
        //extraErrorMessage
        BaseModule.add(callBackInfo, "extraErrorMessage", error.getExtraErrorMessage());
        //additionalInfo
        BaseModule.add(callBackInfo, "additionalInfo", error.getAdditionalInfo());
        bridgeContext.callBackResult(callBackInfo);
    }

    /**
     * Static nested class, so it keeps its own copy of the tunnel instead of reaching the outer
     * instance. It reports both outcomes of unlinking as the unlink event.
     */
    private static final class LinkStateCallback implements ICallback<UserInfo> {
        private String mTunnel;

        public LinkStateCallback(String tunnel) {
            mTunnel = tunnel;
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            JSONObject callBackInfo = new JSONObject();
            //code
            BaseModule.add(callBackInfo, "code", 0);
            //message
            BaseModule.add(callBackInfo, "message", "unlink live account success");
            // The UserInfo argument is not read; success carries only code 0 and the message.
            GBridgeManager.sendEvent(mTunnel, LIVE_UNLINK_EVENT, callBackInfo);
        }

        public void onFailed(LiveResult result) {
            JSONObject callBackInfo = new JSONObject();
            GSDKError error = result.getGSDKError();
            //code
            BaseModule.add(callBackInfo, "code", error.getCode());
            //message
            BaseModule.add(callBackInfo, "message", error.getMessage());
            //extraErrorCode
            BaseModule.add(callBackInfo, "extraErrorCode", error.getExtraErrorCode());
            //extraErrorMessage
            BaseModule.add(callBackInfo, "extraErrorMessage", error.getExtraErrorMessage());
            //additionalInfo
            BaseModule.add(callBackInfo, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, LIVE_UNLINK_EVENT, callBackInfo);
        }
    }
}
