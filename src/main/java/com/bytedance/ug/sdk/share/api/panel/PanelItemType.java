package com.bytedance.ug.sdk.share.api.panel;

/** What a panel item stands for; share channels are one kind. */
public interface PanelItemType {
}
