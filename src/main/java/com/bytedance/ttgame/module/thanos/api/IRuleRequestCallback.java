package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public interface IRuleRequestCallback {
    void onFiled(GSDKError gsdkError);

    void onSuccess(int installVersion, int useVersion, List<ThanosPackageInfo> packageInfos);
}
