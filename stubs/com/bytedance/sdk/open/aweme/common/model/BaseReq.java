// Stand-in for the Douyin open SDK's request base class.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public String callerLocalEntry;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_aweme_params_type", getType());
        bundle.putString("_aweme_params_caller_local_entry", callerLocalEntry);
    }
}
