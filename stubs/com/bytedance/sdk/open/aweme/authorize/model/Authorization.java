// Stand-in for the Douyin open SDK's OAuth request and response (type 2).
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static final int TYPE = 2;

    public static class Request extends BaseReq {
        public String state;
        public String scope;
        public String optionalScope0;
        public String optionalScope1;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_bytedance_params_authcode", authCode);
            bundle.putString("_bytedance_params_state", state);
            bundle.putString("_bytedance_params_granted_permission", grantedPermissions);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString("_bytedance_params_authcode");
            state = bundle.getString("_bytedance_params_state");
            grantedPermissions = bundle.getString("_bytedance_params_granted_permission");
        }
    }
}
