package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

/** What the game hears about a share: its result, progress, downloads and permission requests. */
public interface TTShareEventCallback {
    void onShareResultEvent(TTShareResult result);

    void onStatusEvent(TTShareStatus status);

    void onDownloadEvent(TTShareDownloadStatus status, String path, TTShareModel shareModel);

    void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel shareModel, String source);

    /** Ignores every event; override the ones wanted. */
    class EmptyShareEventCallBack implements TTShareEventCallback {
        @Override
        public void onShareResultEvent(TTShareResult result) {
        }

        @Override
        public void onStatusEvent(TTShareStatus status) {
        }

        @Override
        public void onDownloadEvent(TTShareDownloadStatus status, String path, TTShareModel shareModel) {
        }

        @Override
        public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel shareModel, String source) {
        }
    }
}
