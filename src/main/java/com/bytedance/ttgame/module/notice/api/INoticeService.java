package com.bytedance.ttgame.module.notice.api;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Fetches the game's bulletins (notices) for the given role and scene params.
 */
public interface INoticeService extends IModuleApi {
    void fetchNotices(Context context, Map<String, String> params, FetchNoticesCallback callback);

    interface FetchNoticesCallback {
        void onSuccess(ResponseData responseData);

        void onFail(GSDKError error);
    }
}
