package com.bytedance.ttgame.module.live.api;

import java.util.List;

/** Which rooms on air to list, in which order and page. */
public class LiveRoomFilter {
    private int sortType;
    private int pageNum;
    private int pageSize;
    private boolean allPlayType;
    private boolean needNormalRooms;
    private List<Integer> liveAppIds;
    private String streamerNickname;
    private List<PlayFilter> playFilters;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAllPlayType(boolean allPlayType) {
        this.allPlayType = allPlayType;
    }

    public void setNeedNormalRooms(boolean needNormalRooms) {
        this.needNormalRooms = needNormalRooms;
    }

    public void setLiveAppIds(List<Integer> liveAppIds) {
        this.liveAppIds = liveAppIds;
    }

    public void setStreamerNickname(String streamerNickname) {
        this.streamerNickname = streamerNickname;
    }

    public void setPlayFilters(List<PlayFilter> playFilters) {
        this.playFilters = playFilters;
    }
}
