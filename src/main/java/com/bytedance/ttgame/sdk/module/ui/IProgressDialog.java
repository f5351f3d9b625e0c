package com.bytedance.ttgame.sdk.module.ui;

/** A screen that can show a loading indicator while it waits. */
public interface IProgressDialog {
    void showLoading();

    void dismissLoadingDialog();
}
