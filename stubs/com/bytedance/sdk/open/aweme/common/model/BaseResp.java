// Stand-in for the Douyin open SDK's response base class (error code 0 is success).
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
        bundle.putInt("_aweme_params_type", getType());
        bundle.putInt("_aweme_params_error_code", errorCode);
        bundle.putString("_aweme_params_error_msg", errorMsg);
        bundle.putBundle("_aweme_params_extra", extras);
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("_aweme_params_error_code");
        errorMsg = bundle.getString("_aweme_params_error_msg");
        extras = bundle.getBundle("_aweme_params_extra");
    }
}
