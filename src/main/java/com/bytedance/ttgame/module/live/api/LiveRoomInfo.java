package com.bytedance.ttgame.module.live.api;

/** A room on air: its platform, streamer, audience and the scheme that opens it. */
public class LiveRoomInfo {
    public int live_app_id;
    public String room_id;
    public String anchor_id;
    public String anchor_open_id;
    public String nickname;
    public String title;
    public int user_count;
    public int play_type;
    public int play_id;
    public String room_scheme;
}
