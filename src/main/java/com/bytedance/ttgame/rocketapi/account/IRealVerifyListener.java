/*
 * Callback with two outcomes, each delivering a RealVerifyInfo.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface IRealVerifyListener {
    void onFail(RealVerifyInfo realVerifyInfo);

    void onResponse(RealVerifyInfo realVerifyInfo);
}
