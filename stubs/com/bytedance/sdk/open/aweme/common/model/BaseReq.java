// Stand-in for the Douyin open SDK's request base: a request travels to the Douyin app as Intent
// extras (toBundle) and comes back the same way.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public String callerLocalEntry;
    public Bundle extras;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_aweme_open_sdk_params_type", getType());
        bundle.putString("_aweme_open_sdk_params_caller_local_entry", callerLocalEntry);
        bundle.putBundle("_aweme_open_sdk_params_extra", extras);
    }

    public void fromBundle(Bundle bundle) {
        callerLocalEntry = bundle.getString("_aweme_open_sdk_params_caller_local_entry");
        extras = bundle.getBundle("_aweme_open_sdk_params_extra");
    }
}
