package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

public interface ShareInfoCallback {
    void onSuccess(List<ShareInfo> shareInfoList);

    void onFailed();
}
