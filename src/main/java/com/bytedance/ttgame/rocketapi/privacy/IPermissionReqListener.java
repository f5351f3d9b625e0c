package com.bytedance.ttgame.rocketapi.privacy;

/** Told the outcome of a runtime permission request. */
public interface IPermissionReqListener {
    void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);

    /** Whether the phone-state permission needed a privacy check, and its outcome. */
    void onPrivacyResult(boolean isNeedVerify, boolean verifyResult);
}
