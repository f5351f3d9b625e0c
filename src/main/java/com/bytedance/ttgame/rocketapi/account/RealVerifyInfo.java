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

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }
}
