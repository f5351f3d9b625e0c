package gsdk.impl.download;

import com.bytedance.ttgame.module.download.R;

/**
 * The layout and view ids of the download notification.
 */
final class TrackIdManager {
    private TrackIdManager() {
    }

    static int getLayoutId() {
        return R.layout.gsdk_download_notification;
    }

    static int getRootViewId() {
        return R.id.gsdk_download_notification_root;
    }

    static int getBackgroundColorId() {
        return R.color.gsdk_download_notification_background;
    }

    static int getIconViewId() {
        return R.id.gsdk_download_notification_icon;
    }

    static int getTitleViewId() {
        return R.id.gsdk_download_notification_title;
    }

    static int getProgressBarId() {
        return R.id.gsdk_download_notification_progress;
    }

    static int getProgressInfoId() {
        return R.id.gsdk_download_notification_progress_info;
    }

    static int getSizeViewId() {
        return R.id.gsdk_download_notification_size;
    }

    static int getStatusViewId() {
        return R.id.gsdk_download_notification_status;
    }

    static int getResultViewId() {
        return R.id.gsdk_download_notification_result;
    }

    static int getActionButtonId() {
        return R.id.gsdk_download_notification_action;
    }
}
