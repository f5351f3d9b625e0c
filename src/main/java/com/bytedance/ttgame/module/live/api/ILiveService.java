package com.bytedance.ttgame.module.live.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;
import java.util.Map;

/**
 * The live-streaming platform seen from the game: linking a role to a streamer account, the game
 * plays a stream shows, the rooms on air and entering one.
 */
public interface ILiveService extends IModuleApi {
    void linkLiveAccount(Activity activity, RoleInfo roleInfo, ICallback<UserInfo> callback);

    void unlinkLiveAccount(Activity activity, RoleInfo roleInfo, ICallback<UserInfo> callback);

    void unlinkLiveAccount(RoleInfo roleInfo, ICallback<UserInfo> callback);

    void fetchGamePlayInfos(RoleInfo roleInfo, ICallback<List<GamePlayInfo>> callback);

    void fetchGamePlayInfo(int playType, int playId, RoleInfo roleInfo, ICallback<GamePlayInfo> callback);

    void updateGamePlayInfo(RoleInfo roleInfo, PlayInfo playInfo, ICallback callback);

    void fetchLiveRooms(LiveRoomFilter filter, ICallback<LiveRoomInfos> callback);

    void fetchLiveRoomInfo(String anchorOpenId, RoleInfo roleInfo, ICallback<LiveRoomInfo> callback);

    void fetchAppointLiveRoomInfo(int liveAppId, String anchorId, ICallback<List<LiveRoomInfo>> callback);

    void enterLiveRoom(Activity activity, String roomScheme, ICallback callback);

    Map<String, String> parseGamePlay(String uri);
}
