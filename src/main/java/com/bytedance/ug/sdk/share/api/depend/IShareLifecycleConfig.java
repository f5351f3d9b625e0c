package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

public interface IShareLifecycleConfig {
    Activity getTopActivity();
}
