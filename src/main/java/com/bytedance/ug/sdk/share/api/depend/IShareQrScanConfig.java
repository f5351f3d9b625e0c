package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

public interface IShareQrScanConfig {
    String getQrDecodeStr(String imagePath);

    void handleQrScanResult(Activity activity, String result);
}
