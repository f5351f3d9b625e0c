package com.bytedance.ttgame.module.live.api;

/** New values for a game play; -1 and null leave a field as it is. */
public class PlayInfo {
    private int playId;
    private int playType = -1;
    private String playName;
    private int playStatus = -1;
    private int searchStatus = -1;
    private String extraInfo;

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setSearchStatus(int searchStatus) {
        this.searchStatus = searchStatus;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
