package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;

public interface ITTShareDownloadConfig {
    void onDownloadFile(String name, String path, String link, OnTTDownloadListener listener);

    void onCancelDownload(String name, String path, String link);
}
