package com.bytedance.ttgame.rocketapi.privacy;

/** Told the outcome of a runtime permission request. */
public interface IPermissionReqListener {
    void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);
}
