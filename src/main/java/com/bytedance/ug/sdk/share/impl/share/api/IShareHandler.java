package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Intent;

/**
 * Receives the activity result a channel's app sends back after a share.
 */
public interface IShareHandler {
    void handleShareResult(int requestCode, int resultCode, Intent data);
}
