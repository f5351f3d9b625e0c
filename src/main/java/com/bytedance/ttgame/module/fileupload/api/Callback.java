package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of one file upload: the server's answer body, or the error.
 */
public interface Callback {
    void onSuccess(String response);

    void onFailed(GSDKError error);
}
