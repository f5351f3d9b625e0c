package com.bytedance.ttgame.module.share.api.entity;

/** Progress of a silent Douyin share, reported before each step. */
public enum TTShareStatus {
    SHARE_SLIENT_BEFORE_DOUYIN_AUTH_RENEW(1),
    SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE(2);

    public final int mValue;

    TTShareStatus(int value) {
        mValue = value;
    }
}
