package com.bytedance.ttgame.module.live.api;

import java.util.List;

/** Rooms showing a play type, or only some of its plays. */
public class PlayFilter {
    private int playType;
    private boolean matching;
    private boolean allSubType;
    private List<Integer> playIds;

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setMatching(boolean matching) {
        this.matching = matching;
    }

    public void setAllSubType(boolean allSubType) {
        this.allSubType = allSubType;
    }

    public void setPlayIds(List<Integer> playIds) {
        this.playIds = playIds;
    }
}
