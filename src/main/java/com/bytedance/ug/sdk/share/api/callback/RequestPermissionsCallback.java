package com.bytedance.ug.sdk.share.api.callback;

public interface RequestPermissionsCallback {
    void onGranted();

    void onDenied(String permission);
}
