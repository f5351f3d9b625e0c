package com.bytedance.ttgame.module.share.api.entity;

import org.json.JSONObject;

/** A Douyin anchor (game card) attached to a share: its business type and the game's extra data. */
public class TTDYAnchorAppInfo {
    private int mAnchorBusinessType;
    private JSONObject mGameExtra;

    public int getAnchorBusinessType() {
        return mAnchorBusinessType;
    }

    public void setAnchorBusinessType(int anchorBusinessType) {
        mAnchorBusinessType = anchorBusinessType;
    }

    public JSONObject getGameExtra() {
        return mGameExtra;
    }

    public void setGameExtra(JSONObject gameExtra) {
        mGameExtra = gameExtra;
    }
}
