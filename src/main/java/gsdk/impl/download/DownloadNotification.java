/*
 * Holds one download's display state (title, byte counts and status) and renders it into a custom
 * RemoteViews notification. Callers either set the byte counts and then call setStatus, or call
 * updateProgress. Either path ends in refresh, which builds a fresh Notification and passes it,
 * with its id and status, to the NotificationRegistry singleton for posting. Status 1 shows size
 * text and the progress bar, 4 adds a resume button, and 2 and 3 replace the progress area with a
 * result line. The content area and the button both send intents to NotificationService carrying
 * this notification's id and status.
 */
package gsdk.impl.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bytedance.ttgame.module.download.R;
import com.bytedance.ttgame.module.download.notification.NotificationService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class DownloadNotification {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private long currentBytes;
    private int notificationId;
    /**
     * This is the minimum gap between progress refreshes. It is read once from the global
     * downloader setting progress_notify_duration and defaults to 500 ms.
     */
    private int progressIntervalMs;
    private int status;
    private String title;
    private long totalBytes;
    /**
     * It stays 0 until the first accepted progress update, so the first updateProgress call always
     * goes through.
     */
    private long lastUpdateTime;

    public DownloadNotification(Context context, int notificationId, String title) {
        this.context = context;
        this.notificationId = notificationId;
        this.title = title;
        this.progressIntervalMs = DownloadSetting.getGlobalSettings().optInt(
                "progress_notify_duration", 500);
    }

    /**
     * The plain setters do not refresh. New values appear only at the next setStatus,
     * updateProgress or refresh.
     */
    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "6885ef2465f25178d73c4371ae011b44") != null) {
            return;
        }
        this.status = status;
        refresh();
    }

    /**
     * Calls that come less than progressIntervalMs after the last accepted one are dropped, values
     * included. With the 500 ms default and calls at 0, 300 and 600 ms, the first and third are
     * kept.
     */
    public void updateProgress(long subBytes, long totalBytes) {
        if (PatchProxy.proxy(new Object[]{new Long(subBytes), new Long(totalBytes)}, this, changeQuickRedirect, false, "c345c5a8f26be31e3ec7a72a465529e3") != null) {
            return;
        }
        long curTime = System.currentTimeMillis();
        if (this.lastUpdateTime != 0 && curTime - this.lastUpdateTime < this.progressIntervalMs) {
            return;
        }
        this.lastUpdateTime = curTime;
        this.currentBytes = subBytes;
        this.totalBytes = totalBytes;
        // Any accepted progress update forces the downloading status, even if a pause or
        // completion was set before it.
        this.status = 1;
        refresh();
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    /**
     * A new Notification and RemoteViews are built on every refresh, so only the fields carry
     * state from one build to the next.
     */
    private Notification buildNotification() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3f7b8c45d6e53a99bdad42cbb8ce3844");
        if (result != null) {
            return (Notification) result.result;
        }
        NotificationCompat.Builder builder = ShareContent.createBuilder(this.context, this.status);
        builder.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setGroup("com.bytedance.ttgame.module.download.GSDK_DOWNLOAD");
            builder.setGroupSummary(false);
        }
        builder.setSmallIcon(getSmallIcon());
        // Complete (2) and failed (3) can be swiped away. Every other status, unknown ones
        // included, is marked ongoing, and the dispatcher uses that ongoing flag to choose the
        // foreground notification.
        builder.setOngoing(this.status != 2 && this.status != 3);
        builder.setContentIntent(createClickIntent("com.bytedance.ttgame.module.download.CLICK_CONTENT"));
        RemoteViews remoteViews = createRemoteViews();
        remoteViews.setOnClickPendingIntent(TrackIdManager.getActionButtonId(), createClickIntent("com.bytedance.ttgame.module.download.CLICK_BTN"));
        remoteViews.setTextViewText(TrackIdManager.getTitleViewId(), this.title);
        int progressViewId = TrackIdManager.getProgressBarId();
        // 0 and 8 are View.VISIBLE and View.GONE. The bar starts visible, and the status branches
        // below may hide it.
        remoteViews.setViewVisibility(progressViewId, 0);
        int progressProgress = 0;
        long j = this.totalBytes;
        if (j > 0) {
            // The percentage is computed in long before the int cast, so 250 of 1000 bytes gives
            // 25. A total of zero or less leaves the bar at 0 and avoids dividing by zero.
            progressProgress = (int) ((this.currentBytes * 100) / j);
        }
        remoteViews.setProgressBar(progressViewId, 100, progressProgress, false);
        int iconViewId = TrackIdManager.getIconViewId();
        int iconId = ShareContent.getIconResId(this.context);
        // Resource id 0 is never a valid resource, so in that case the layout's own image is kept.
        if (iconId != 0) {
            remoteViews.setImageViewResource(iconViewId, iconId);
        }
        int currentStatus = this.status;
        String resultString = "";
        String sizeString = "";
        String statusString = "";
        String actionString = "";
        // A status outside 1 to 4 matches no branch, so it sets no visibility and leaves all four
        // strings empty.
        if (currentStatus == 1) {
            sizeString = ShareContent.formatSize(this.currentBytes) + "/" + ShareContent.formatSize(this.totalBytes);
            statusString = getString(R.string.gsdk_download_notification_downloading);
            remoteViews.setViewVisibility(TrackIdManager.getProgressBarId(), 0);
            remoteViews.setViewVisibility(TrackIdManager.getProgressInfoId(), 0);
            remoteViews.setViewVisibility(TrackIdManager.getActionButtonId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getResultViewId(), 8);
        } else if (currentStatus == 4) {
            sizeString = ShareContent.formatSize(this.currentBytes, false) + "/" + ShareContent.formatSize(this.totalBytes, false);
            statusString = getString(R.string.gsdk_download_notification_paused);
            actionString = getString(R.string.gsdk_download_notification_resume);
            remoteViews.setViewVisibility(TrackIdManager.getProgressInfoId(), 0);
            remoteViews.setViewVisibility(TrackIdManager.getProgressBarId(), 0);
            remoteViews.setViewVisibility(TrackIdManager.getActionButtonId(), 0);
            remoteViews.setViewVisibility(TrackIdManager.getResultViewId(), 8);
        } else if (currentStatus == 2) {
            resultString = getString(R.string.gsdk_download_notification_complete);
            remoteViews.setViewVisibility(TrackIdManager.getActionButtonId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getProgressBarId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getProgressInfoId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getResultViewId(), 0);
        } else if (currentStatus == 3) {
            resultString = getString(R.string.gsdk_download_notification_failed);
            remoteViews.setViewVisibility(TrackIdManager.getActionButtonId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getProgressBarId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getProgressInfoId(), 8);
            remoteViews.setViewVisibility(TrackIdManager.getResultViewId(), 0);
        }
        // All three texts are written for every status, and the empty strings clear what the
        // layout would otherwise show.
        remoteViews.setTextViewText(TrackIdManager.getSizeViewId(), sizeString);
        remoteViews.setTextViewText(TrackIdManager.getStatusViewId(), statusString);
        remoteViews.setTextViewText(TrackIdManager.getResultViewId(), resultString);
        int resumeViewId = TrackIdManager.getActionButtonId();
        // Only the paused branch sets actionString, so the action button ends up hidden for every
        // status except 4.
        if (TextUtils.isEmpty(actionString)) {
            remoteViews.setViewVisibility(resumeViewId, 8);
        } else {
            remoteViews.setTextViewText(resumeViewId, actionString);
        }
        Notification notification = builder.build();
        // The custom RemoteViews is assigned to contentView after build and replaces the builder's
        // standard content layout.
        notification.contentView = remoteViews;
        return notification;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7493e2668931dcd53bc03dcdc5f9a46") != null) {
            return;
        }
        // With no context nothing can be built. Build and post failures are printed and swallowed,
        // so refresh does not throw them back to the download callback.
        if (this.context == null) {
            return;
        }
        try {
            postNotification(buildNotification());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postNotification(Notification notification) {
        if (PatchProxy.proxy(new Object[]{notification}, this, changeQuickRedirect, false, "5e060577078b0abb6949af440ebf402d") != null) {
            return;
        }
        if (notification == null) {
            return;
        }
        // Posting is asynchronous. The registry forwards to the dispatcher's notify thread, where
        // the status decides whether the notification is shown at once, dropped or delayed.
        NotificationRegistry.getInstance().notify(this.context, this.notificationId, this.status, notification);
    }

    private PendingIntent createClickIntent(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "44205e230a1490ceaf2a827f1a7129a7");
        if (result != null) {
            return (PendingIntent) result.result;
        }
        Intent intent = new Intent(this.context, NotificationService.class);
        intent.setAction(action);
        // The id and the status at build time ride in the intent, so a click reports the state
        // that was on screen.
        intent.putExtra("extra_notification_click_task_id", this.notificationId);
        intent.putExtra("extra_notification_click_status", this.status);
        // The notification id is the request code, which gives each download its own
        // PendingIntent. The content and button intents of one download share that code and differ
        // only by action.
        PendingIntent pd = PendingIntent.getService(this.context, this.notificationId, intent, 134217728);
        return pd;
    }

    private String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "1c4ca9f5efaccb3e8a8d852584119d6e");
        if (result != null) {
            return (String) result.result;
        }
        return this.context.getResources().getString(resId);
    }

    private RemoteViews createRemoteViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e96828c05acb091b7e4a467bb9c74b73");
        if (result != null) {
            return (RemoteViews) result.result;
        }
        int layoutId = TrackIdManager.getLayoutId();
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), layoutId);
        // A custom background colour is tried only above API 20. Any failure there is ignored, and
        // the default background stays.
        if (Build.VERSION.SDK_INT > 20) {
            try {
                if (ShareContent.needsCustomBackground(this.context)) {
                    int containerId = TrackIdManager.getRootViewId();
                    int colorId = TrackIdManager.getBackgroundColorId();
                    rv.setInt(containerId, "setBackgroundColor", this.context.getResources().getColor(colorId));
                }
            } catch (Throwable th) {
            }
        }
        return rv;
    }

    private int getSmallIcon() {
        // Downloading and paused use the system download icon. Every other status, unknown ones
        // included, uses the done icon.
        if (this.status == 1 || this.status == 4) {
            return android.R.drawable.stat_sys_download;
        }
        return android.R.drawable.stat_sys_download_done;
    }
}
