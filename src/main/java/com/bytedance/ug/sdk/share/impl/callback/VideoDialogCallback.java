/*
 * Lets the share flow ask whether to skip the video share dialog and whether to skip downloading
 * the video.
 */
package com.bytedance.ug.sdk.share.impl.callback;

/**
 * 供分享模块调用的视频弹窗适配接口。
 */
public interface VideoDialogCallback {

    /**
     * 是否不显示视频分享弹窗
     * @return true: 不显示，直接分享
     */
    boolean skipVideoShareDialog();


    /**
     * 是否跳过下载视频步骤
     * @return true: 跳过下载视频
     */
    boolean skipDownloadVideo();


    /**
     * Both answers default to false, so subclasses override only the step they want skipped.
     */
    abstract class DefaultVideoDialogCallback implements VideoDialogCallback{

        @Override
        public boolean skipVideoShareDialog() {
            return false;
        }

        @Override
        public boolean skipDownloadVideo() {
            return false;
        }

    }

}
