package com.bytedance.ttgame.module.share.api;

/** What a panel item stands for; the share channels (TTShareItemType) are one kind. */
public interface TTPanelItemType {
}
