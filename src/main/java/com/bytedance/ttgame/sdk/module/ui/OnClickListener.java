package com.bytedance.ttgame.sdk.module.ui;

/** Told when the user taps a dialog's button or link. */
public interface OnClickListener {
    void onClicked();
}
