package com.bytedance.ttgame.module.live.api;

/** A game play a stream can show, and its current state. */
public class GamePlayInfo {
    public int play_id;
    public int play_type;
    public String play_name;
    public int play_status;
    public int search_status;
    public String extra_info;
}
