package com.bytedance.ug.sdk.share.api.ui;

public interface IShareProgressView {
    void show();

    void dismiss();

    boolean isShowing();
}
