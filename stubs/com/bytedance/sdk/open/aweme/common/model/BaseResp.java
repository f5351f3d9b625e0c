// Stand-in for the Douyin open SDK's response base: the Douyin app answers the caller's entry
// activity with these fields as Intent extras.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_aweme_open_sdk_params_type", getType());
        bundle.putInt("_aweme_open_sdk_params_error_code", errorCode);
        bundle.putString("_aweme_open_sdk_params_error_msg", errorMsg);
        bundle.putBundle("_aweme_open_sdk_params_extra", extras);
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("_aweme_open_sdk_params_error_code");
        errorMsg = bundle.getString("_aweme_open_sdk_params_error_msg");
        extras = bundle.getBundle("_aweme_open_sdk_params_extra");
    }
}
