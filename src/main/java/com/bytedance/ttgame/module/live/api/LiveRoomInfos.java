package com.bytedance.ttgame.module.live.api;

import java.util.List;

/** One page of rooms on air. */
public class LiveRoomInfos {
    private int total_num;
    private int page_size;
    private int page_num;
    private List<LiveRoomInfo> room_list;

    public int getTotalNum() {
        return total_num;
    }

    public int getPageSize() {
        return page_size;
    }

    public int getPageNum() {
        return page_num;
    }

    public List<LiveRoomInfo> getLiveRoomInfos() {
        return room_list;
    }
}
