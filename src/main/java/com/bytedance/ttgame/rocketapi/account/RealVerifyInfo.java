package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class RealVerifyInfo {
    private boolean verify;
    private String realName;
    private String identityNumber;
    private GSDKError gsdkError;

    public boolean isVerify() {
        return verify;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }
}
